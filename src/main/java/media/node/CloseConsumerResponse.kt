/*
 * Defines a proto3 message with no declared fields, whose only content is whatever unrecognised
 * bytes arrive with it. The companion ADAPTER reads every field as unknown and writes those bytes
 * back verbatim, so fields this class does not know survive a decode and re-encode unchanged.
 * Equality and hashing depend on those bytes alone.
 */
package media.node

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import okio.ByteString

class CloseConsumerResponse(
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<CloseConsumerResponse, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CloseConsumerResponse) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Unlike the messages with fields, nothing is cached here; the hash is taken from the unknown
     * bytes on every call.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String {
        return "CloseConsumerResponse{}"
    }

    fun copy(unknownFields: ByteString = this.unknownFields) =
        CloseConsumerResponse(unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CloseConsumerResponse> = object :
            ProtoAdapter<CloseConsumerResponse>(
                FieldEncoding.LENGTH_DELIMITED, 
                CloseConsumerResponse::class, 
                "type.googleapis.com/media.node.CloseConsumerResponse", 
                PROTO_3, 
                null, 
                "media/hub_node.proto"
            ) {
            // The size equals the unknown byte count, so an instance built with defaults encodes
            // to 0 bytes.
            override fun encodedSize(value: CloseConsumerResponse): Int {
                var size = value.unknownFields.size
                return size
            }

            override fun encode(writer: ProtoWriter, value: CloseConsumerResponse) {
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: CloseConsumerResponse) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): CloseConsumerResponse {
                // Every tag is handed to readUnknownField, so any well-formed input decodes and
                // all of it lands in unknownFields.
                val unknownFields = reader.forEachTag(reader::readUnknownField)
                return CloseConsumerResponse(
                    unknownFields = unknownFields
                )
            }

            // Redaction leaves an instance equal to a freshly defaulted one.
            override fun redact(value: CloseConsumerResponse): CloseConsumerResponse = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
