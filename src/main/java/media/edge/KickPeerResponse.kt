/*
 * Models a proto3 reply that carries a single status string, with the companion ADAPTER handling
 * sizing, encoding, decoding and redaction against the protobuf wire format. On decode, tag 1
 * fills status while any other tag is kept as raw bytes in unknownFields. On encode, status is
 * written first and those bytes are appended afterward, so fields this code does not recognize
 * survive a round trip. A status of "" is the proto3 default and produces no bytes. The properties
 * are read-only, so changes go through copy.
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

class KickPeerResponse(

    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )

    val status: String = "",

    unknownFields: ByteString = ByteString.EMPTY

) : Message<KickPeerResponse, Nothing>(ADAPTER, unknownFields) {

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Always throws AssertionError; build replies through the constructor or copy instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is KickPeerResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (status != other.status) return false
        return true
    }

    override fun hashCode(): Int {
        // Cached in the message; 0 means not computed yet
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // The result is stored in the message's hashCode slot, so later calls skip the
            // recomputation unless the value came out as 0.
            result = result * 37 + status.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """status=${sanitize(status)}"""
        return result.joinToString(
            prefix = "KickPeerResponse{",
            separator = ", ",
            postfix = "}"
        )
    }

    fun copy(
        status: String = this.status,
        unknownFields: ByteString = this.unknownFields
    ): KickPeerResponse = KickPeerResponse(status, unknownFields)

    companion object {

        @JvmField
        val ADAPTER: ProtoAdapter<KickPeerResponse> = object : ProtoAdapter<KickPeerResponse>(
            FieldEncoding.LENGTH_DELIMITED,
            KickPeerResponse::class,
            "type.googleapis.com/media.edge.KickPeerResponse",
            Syntax.PROTO_3,
            null,
            "media/client_edge.proto"
        ) {
            override fun encodedSize(value: KickPeerResponse): Int {
                var size = value.unknownFields.size
                // With status "ok" the field costs 4 bytes: a key byte, a length byte, then the
                // two characters.
                if (value.status != "") { size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status) }
                return size
            }

            override fun encode(writer: ProtoWriter, value: KickPeerResponse) {
                if (value.status != "") { ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status) }
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer back to front, so writing the unknown bytes
            // first still leaves status ahead of them in the output, matching the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: KickPeerResponse) {
                writer.writeBytes(value.unknownFields)
                if (value.status != "") { ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status) }
            }

            override fun decode(reader: ProtoReader): KickPeerResponse {
                val unknownFields = reader.beginMessage()
                var status: String = ""
                while (true) {
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        // An empty status on the wire and an absent one both yield "" here, so the
                        // two cannot be told apart after decoding.
                        1 -> status = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return KickPeerResponse(
                    status = status,
                    unknownFields = reader.endMessageAndGetUnknownFields(unknownFields)
                )
            }

            override fun redact(value: KickPeerResponse): KickPeerResponse = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
