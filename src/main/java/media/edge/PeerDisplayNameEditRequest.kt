/*
 * Holds a participant id and a display name as an immutable proto3 message that the Wire library
 * reads and writes. The companion ADAPTER does all the binary work. encodedSize and encode emit
 * only non-empty strings, under tags 1 and 2, followed by any unknown fields kept from an earlier
 * decode. decode rebuilds an instance tag by tag. equals, hashCode and toString cover both strings
 * together with the unknown bytes, and copy is how a changed instance is made, since every field
 * is read-only.
 */
package media.edge

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import kotlin.jvm.JvmField
import okio.ByteString

class PeerDisplayNameEditRequest(
    @field:WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.OMIT_IDENTITY,
            jsonName = "participantId",
            schemaIndex = 0,
    )
    val participant_id: String = "",
    @field:WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.OMIT_IDENTITY,
            jsonName = "displayName",
            schemaIndex = 1,
    )
    val display_name: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PeerDisplayNameEditRequest, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
            message = "Shouldn't be used in Kotlin",
            level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws, so instances come only from the constructor or copy.
     */
    override fun newBuilder(): Nothing = throw
            AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PeerDisplayNameEditRequest) return false
        // Unknown fields take part in equality, so two messages with the same strings but
        // different preserved bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (participant_id != other.participant_id) return false
        if (display_name != other.display_name) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the field inherited from Message.
        var result = super.hashCode
        // Zero means the hash has not been computed yet; a message whose real hash is zero is
        // recomputed on each call but still returns the same value.
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies by 37 before adding the next field's hash, so swapping the two
            // strings' values gives a different result.
            result = result * 37 + participant_id.hashCode()
            result = result * 37 + display_name.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """participant_id=${sanitize(participant_id)}"""
        result += """display_name=${sanitize(display_name)}"""
        return result.joinToString(prefix = "PeerDisplayNameEditRequest{", separator = ", ", postfix = "}")
    }

    fun copy(
        participant_id: String = this.participant_id,
        display_name: String = this.display_name,
        unknownFields: ByteString = this.unknownFields,
    ): PeerDisplayNameEditRequest = PeerDisplayNameEditRequest(participant_id, display_name, unknownFields)

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<PeerDisplayNameEditRequest> = object : ProtoAdapter<PeerDisplayNameEditRequest>(
            FieldEncoding.LENGTH_DELIMITED, 
            PeerDisplayNameEditRequest::class, 
            "type.googleapis.com/media.edge.PeerDisplayNameEditRequest", 
            PROTO_3, 
            null, 
            "media/client_edge.proto"
        ) {
            override fun encodedSize(`value`: PeerDisplayNameEditRequest): Int {
                var size = value.unknownFields.size
                // An empty string is the proto3 default and is left off the wire, adding zero
                // bytes; this check must match the one in encode, or the size would disagree with
                // the bytes written.
                if (value.participant_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.participant_id)
                if (value.display_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.display_name)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: PeerDisplayNameEditRequest) {
                if (value.participant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.participant_id)
                if (value.display_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.display_name)
                // Unknown fields go after the known tags, so they come back out in a decode/encode
                // round trip.
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its output from the end backward, so the steps run in
            // reverse to give the same layout as the forward encode: tag 1, tag 2, then unknown
            // fields.
            override fun encode(writer: ReverseProtoWriter, `value`: PeerDisplayNameEditRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.display_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.display_name)
                if (value.participant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.participant_id)
            }

            // Redaction only drops unknown fields; both strings are kept as they are.
            override fun redact(`value`: PeerDisplayNameEditRequest): PeerDisplayNameEditRequest =
                    value.copy(unknownFields = ByteString.EMPTY)

            override fun decode(reader: ProtoReader): PeerDisplayNameEditRequest {
                // Locals start at the proto3 default, so a missing tag yields an empty string, and
                // a tag seen twice keeps the last value read.
                var participant_id: String = ""
                var display_name: String = ""
                // forEachTag returns the bytes of every tag handed to readUnknownField, which
                // become this instance's unknownFields.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> participant_id = ProtoAdapter.STRING.decode(reader)
                        2 -> display_name = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PeerDisplayNameEditRequest(
                    participant_id = participant_id,
                    display_name = display_name,
                    unknownFields = unknownFields
                )
            }
        }
    }
}
