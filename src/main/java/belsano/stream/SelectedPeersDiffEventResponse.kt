/*
 * Models a proto3 message with no declared fields, whose only content is the unknownFields bytes
 * kept from decoding. The companion ADAPTER passes those bytes through: decode sends every tag to
 * readUnknownField, both encode methods write the bytes back, and encodedSize is their length. A
 * default instance therefore encodes to zero bytes. equals and hashCode depend only on those
 * bytes, so instances decoded from payloads carrying different extra fields compare unequal.
 */
package belsano.stream

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_3
import okio.ByteString
import kotlin.jvm.JvmField

class SelectedPeersDiffEventResponse(
    unknownFields: okio.ByteString = okio.ByteString.EMPTY,
) : Message<SelectedPeersDiffEventResponse, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Hidden from Kotlin callers, and any call throws AssertionError, so instances come from the
     * constructor or copy.
     */
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SelectedPeersDiffEventResponse) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Not cached; it is recomputed from the byte string on each call.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    /**
     * The output never varies: retained unknown bytes never appear in the text.
     */
    override fun toString(): String =
            "SelectedPeersDiffEventResponse{}"

    fun copy(unknownFields: okio.ByteString = this.unknownFields): SelectedPeersDiffEventResponse = SelectedPeersDiffEventResponse(
        unknownFields = unknownFields
    )

    companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<SelectedPeersDiffEventResponse> = object : ProtoAdapter<SelectedPeersDiffEventResponse>(
            FieldEncoding.LENGTH_DELIMITED, 
            SelectedPeersDiffEventResponse::class, 
            "type.googleapis.com/belsano.stream.SelectedPeersDiffEventResponse", 
            PROTO_3, 
            null, 
            "belsano/stream.proto"
        ) {
            // With no declared fields, the size is just the retained byte count, for example 0 for
            // a default instance.
            override fun encodedSize(`value`: SelectedPeersDiffEventResponse): Int {
                var size = value.unknownFields.size
                return size
            }

            override fun encode(writer: com.squareup.wire.ProtoWriter,
                    `value`: SelectedPeersDiffEventResponse) {
                // With nothing else to write, the forward writer and the reverse writer produce
                // identical output.
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: com.squareup.wire.ReverseProtoWriter,
                    `value`: SelectedPeersDiffEventResponse) {
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: com.squareup.wire.ProtoReader): SelectedPeersDiffEventResponse {
                // Every tag counts as unknown here, so the when has only the else branch, and each
                // field read is kept in the returned byte string.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        else -> reader.readUnknownField(tag)
                    }
                }
                return SelectedPeersDiffEventResponse(
                    unknownFields = unknownFields
                )
            }

            // The result has no content left and equals a default
            // SelectedPeersDiffEventResponse().
            override fun redact(`value`: SelectedPeersDiffEventResponse): SelectedPeersDiffEventResponse = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
