/*
 * Holds a proto3 request carrying one participant identifier and converts it to and from the
 * protobuf wire format through the companion ADAPTER. Decoding walks the tags of an incoming
 * buffer, keeps tag 1 as participant_id and stores every other tag as raw unknown fields. Encoding
 * writes those unknown bytes back after the known field, so data this code does not recognize
 * survives a round trip. An empty participant_id is the proto3 default and is left off the wire
 * entirely. Equality, hashing and copy all take the unknown bytes into account alongside the
 * identifier.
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

class KickPeerRequest(

    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "participantId",
        schemaIndex = 0
    )

    val participant_id: String = "",

    unknownFields: ByteString = ByteString.EMPTY

) : Message<KickPeerRequest, Nothing>(ADAPTER, unknownFields) {

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Builder-style construction is unavailable here; calling this always throws, so new values
     * come from the constructor or copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is KickPeerRequest) return false
        // Unknown fields are compared too, so two requests with the same participant_id but
        // different unrecognized bytes are unequal.
        if (unknownFields != other.unknownFields) return false
        if (participant_id != other.participant_id) return false
        return true
    }

    override fun hashCode(): Int {
        // Cached in the message; 0 means not computed yet
        var result = super.hashCode
        // A hash that works out to exactly 0 cannot be told apart from the not-computed marker, so
        // it gets recomputed on each call.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + participant_id.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """participant_id=${sanitize(participant_id)}"""
        return result.joinToString(
            prefix = "KickPeerRequest{",
            separator = ", ",
            postfix = "}"
        )
    }

    fun copy(
        participant_id: String = this.participant_id,
        unknownFields: ByteString = this.unknownFields
    ): KickPeerRequest = KickPeerRequest(participant_id, unknownFields)

    companion object {

        @JvmField
        val ADAPTER: ProtoAdapter<KickPeerRequest> = object : ProtoAdapter<KickPeerRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            KickPeerRequest::class,
            "type.googleapis.com/media.edge.KickPeerRequest",
            Syntax.PROTO_3,
            null,
            "media/client_edge.proto"
        ) {
            override fun encodedSize(value: KickPeerRequest): Int {
                var size = value.unknownFields.size
                // Worked size: participant_id "abc" costs one key byte for tag 1, one length byte
                // and three UTF-8 bytes, 5 in all, plus any unknown bytes.
                if (value.participant_id != "") { size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.participant_id) }
                return size
            }

            override fun encode(writer: ProtoWriter, value: KickPeerRequest) {
                if (value.participant_id != "") { ProtoAdapter.STRING.encodeWithTag(writer, 1, value.participant_id) }
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: KickPeerRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.participant_id != "") { ProtoAdapter.STRING.encodeWithTag(writer, 1, value.participant_id) }
            }

            override fun decode(reader: ProtoReader): KickPeerRequest {
                val unknownFields = reader.beginMessage()
                var participant_id: String = ""
                while (true) {
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        // A repeated tag 1 overwrites the earlier value, so the last occurrence in
                        // the buffer wins.
                        1 -> participant_id = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return KickPeerRequest(
                    participant_id = participant_id,
                    unknownFields = reader.endMessageAndGetUnknownFields(unknownFields)
                )
            }

            // Only the unknown bytes are dropped; participant_id is kept as is.
            override fun redact(value: KickPeerRequest): KickPeerRequest = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
