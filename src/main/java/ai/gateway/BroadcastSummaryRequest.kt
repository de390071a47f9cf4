/*
 * Carries four proto3 string fields (meeting_id, session_id, organization_id and summary) and
 * converts them to and from protobuf wire bytes through the Wire ADAPTER held in the companion
 * object. The constructor and decode both default every field to the empty string. The adapter
 * leaves empty strings off the wire, so an empty field and an absent one read back the same. Tags
 * the adapter does not know are kept as raw bytes in unknownFields. Those bytes are written again
 * on encode, count in equals and hashCode, and are dropped only by redact.
 */
package ai.gateway

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Every field is a val, so a changed message comes from copy, which carries unknownFields over
 * unless a new value is passed.
 */
public class BroadcastSummaryRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "meetingId",
        schemaIndex = 0,
    )
    public val meeting_id: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "sessionId",
        schemaIndex = 1,
    )
    public val session_id: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "organizationId",
        schemaIndex = 2,
    )
    public val organization_id: String = "",
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 3,
    )
    public val summary: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<BroadcastSummaryRequest, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * There is no builder here: the method is hidden from Kotlin callers and throws AssertionError
     * if reached through Java, so build instances with the constructor or copy.
     */
    public override fun newBuilder(): Nothing = throw
            AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is BroadcastSummaryRequest) return false
        // Unknown bytes are compared first, so two requests with identical strings but different
        // unrecognized fields are not equal.
        if (unknownFields != other.unknownFields) return false
        if (meeting_id != other.meeting_id) return false
        if (session_id != other.session_id) return false
        if (organization_id != other.organization_id) return false
        if (summary != other.summary) return false
        return true
    }

    public override fun hashCode(): Int {
        // super.hashCode caches the hash, with 0 meaning not yet computed; a message whose hash
        // really is 0 is recomputed on each call, which still gives the same value because nothing
        // here can change.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies by 37 before adding, so swapping the values of two fields
            // normally changes the hash.
            result = result * 37 + meeting_id.hashCode()
            result = result * 37 + session_id.hashCode()
            result = result * 37 + organization_id.hashCode()
            result = result * 37 + summary.hashCode()
            super.hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        // Every field is listed even when empty, and each string goes through Wire's sanitize
        // before being joined.
        result += """meeting_id=${sanitize(meeting_id)}"""
        result += """session_id=${sanitize(session_id)}"""
        result += """organization_id=${sanitize(organization_id)}"""
        result += """summary=${sanitize(summary)}"""
        return result.joinToString(prefix = "BroadcastSummaryRequest{", separator = ", ", postfix =
                "}")
    }

    public fun copy(
        meeting_id: String = this.meeting_id,
        session_id: String = this.session_id,
        organization_id: String = this.organization_id,
        summary: String = this.summary,
        unknownFields: ByteString = this.unknownFields,
    ): BroadcastSummaryRequest = BroadcastSummaryRequest(meeting_id, session_id, organization_id,
            summary, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<BroadcastSummaryRequest> = object :
            ProtoAdapter<BroadcastSummaryRequest>(
            FieldEncoding.LENGTH_DELIMITED, 
            BroadcastSummaryRequest::class, 
            "type.googleapis.com/ai.gateway.BroadcastSummaryRequest", 
            PROTO_3, 
            null, 
            "ai/gateway.proto"
        ) {
            // This must skip exactly the fields encode skips, because the writer relies on this
            // size; for example meeting_id "m1" alone adds 4 bytes: one key byte for tag 1, one
            // length byte and two payload bytes.
            public override fun encodedSize(`value`: BroadcastSummaryRequest): Int {
                var size = value.unknownFields.size
                if (value.meeting_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.meeting_id)
                if (value.session_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.session_id)
                if (value.organization_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.organization_id)
                if (value.summary != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.summary)
                return size
            }

            // Non-empty fields are written in tag order 1 to 4, and the preserved unknown bytes
            // follow them.
            public override fun encode(writer: ProtoWriter, `value`: BroadcastSummaryRequest) {
                if (value.meeting_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.meeting_id)
                if (value.session_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.session_id)
                if (value.organization_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
                        value.organization_id)
                if (value.summary != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.summary)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end, so the steps run backwards
            // (unknown bytes, then tags 4 down to 1) to give the same byte order as the forward
            // encode.
            public override fun encode(writer: ReverseProtoWriter, `value`: BroadcastSummaryRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.summary != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.summary)
                if (value.organization_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
                        value.organization_id)
                if (value.session_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.session_id)
                if (value.meeting_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.meeting_id)
            }

            public override fun decode(reader: ProtoReader): BroadcastSummaryRequest {
                var meeting_id: String = ""
                var session_id: String = ""
                var organization_id: String = ""
                var summary: String = ""
                // forEachTag visits every field in the input and returns the bytes gathered by
                // readUnknownField; if a known tag appears twice, the later value overwrites the
                // earlier one.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> meeting_id = ProtoAdapter.STRING.decode(reader)
                        2 -> session_id = ProtoAdapter.STRING.decode(reader)
                        3 -> organization_id = ProtoAdapter.STRING.decode(reader)
                        4 -> summary = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return BroadcastSummaryRequest(
                    meeting_id = meeting_id,
                    session_id = session_id,
                    organization_id = organization_id,
                    summary = summary,
                    unknownFields = unknownFields
                )
            }

            // Only unknownFields is cleared; no field is marked for redaction, so all four
            // strings, summary included, come back unchanged.
            public override fun redact(`value`: BroadcastSummaryRequest): BroadcastSummaryRequest =
                value.copy(unknownFields = ByteString.EMPTY)
        }

        private const val serialVersionUID: Long = 0L
    }
}
