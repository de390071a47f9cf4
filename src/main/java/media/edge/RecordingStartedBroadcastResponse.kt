/*
 * Represents a proto3 message holding one participant identifier, serialized and parsed by the
 * companion ADAPTER. The adapter's decode loop reads tags until the end marker, routes tag 1 into
 * participant_id and hands every other tag to the reader to keep as unknown bytes. Both encode
 * paths emit participant_id, when it is non-empty, ahead of those bytes. equals and hashCode use
 * both participant_id and the unknown bytes, while toString shows only participant_id. copy
 * produces modified instances because the properties are read-only.
 */
package media.edge

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

class RecordingStartedBroadcastResponse(

    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "participantId",
        schemaIndex = 0
    )

    val participant_id: String = "",

    unknownFields: ByteString = ByteString.EMPTY

) : Message<RecordingStartedBroadcastResponse, Nothing>(ADAPTER, unknownFields) {

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Not usable from Kotlin source and throws on any call; construct instances directly or with
     * copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RecordingStartedBroadcastResponse) return false
        // The cheap identity and type checks come first; unknown bytes are compared next, so
        // otherwise identical messages carrying different extra fields are not equal.
        if (unknownFields != other.unknownFields) return false
        if (participant_id != other.participant_id) return false
        return true
    }

    override fun hashCode(): Int {
        // Cached in the message; 0 means not computed yet
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + participant_id.hashCode()
            // Caching holds because both inputs are immutable, so the stored hash stays valid for
            // the message's lifetime.
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Unknown fields are not shown, so two unequal messages can print the same text.
        result += """participant_id=${sanitize(participant_id)}"""
        return result.joinToString(
            prefix = "RecordingStartedBroadcastResponse{",
            separator = ", ",
            postfix = "}"
        )
    }

    fun copy(
        participant_id: String = this.participant_id,
        unknownFields: ByteString = this.unknownFields
    ): RecordingStartedBroadcastResponse = RecordingStartedBroadcastResponse(participant_id, unknownFields)

    companion object {

        @JvmField
        val ADAPTER: ProtoAdapter<RecordingStartedBroadcastResponse> = object : ProtoAdapter<RecordingStartedBroadcastResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            RecordingStartedBroadcastResponse::class,
            "type.googleapis.com/media.edge.RecordingStartedBroadcastResponse",
            Syntax.PROTO_3,
            null,
            "media/client_edge.proto"
        ) {
            override fun encodedSize(value: RecordingStartedBroadcastResponse): Int {
                var size = value.unknownFields.size
                // For participant_id "p-12" this adds 6: one key byte for tag 1, one length byte
                // and four content bytes.
                if (value.participant_id != "") { size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.participant_id) }
                return size
            }

            override fun encode(writer: ProtoWriter, value: RecordingStartedBroadcastResponse) {
                if (value.participant_id != "") { ProtoAdapter.STRING.encodeWithTag(writer, 1, value.participant_id) }
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: RecordingStartedBroadcastResponse) {
                // Since this writer prepends, the final bytes read participant_id first and then
                // the unknown fields, the same layout the forward encode produces.
                writer.writeBytes(value.unknownFields)
                if (value.participant_id != "") { ProtoAdapter.STRING.encodeWithTag(writer, 1, value.participant_id) }
            }

            override fun decode(reader: ProtoReader): RecordingStartedBroadcastResponse {
                val unknownFields = reader.beginMessage()
                var participant_id: String = ""
                while (true) {
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        1 -> participant_id = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return RecordingStartedBroadcastResponse(
                    participant_id = participant_id,
                    unknownFields = reader.endMessageAndGetUnknownFields(unknownFields)
                )
            }

            // The redacted copy keeps participant_id and only clears the unknown bytes, so it
            // still serializes the identifier.
            override fun redact(value: RecordingStartedBroadcastResponse): RecordingStartedBroadcastResponse = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        // Fixed Java serialization identifier for this class.
        private const val serialVersionUID: Long = 0L
    }
}
