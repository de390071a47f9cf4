/*
 * Defines a proto3 response message with no declared fields, so its whole content is the unknown
 * field bytes it carries. The adapter's size, both encoders and the decoder work only on those
 * bytes. Equality and hashing follow from them alone.
 */
package media.edge

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class ProducerToggleResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ProducerToggleResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing =
      throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ProducerToggleResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Unlike the other messages, this hash is not cached; it is just the hash of the unknown bytes,
   * so two empty responses share one hash.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Always prints the same text, even when unknown bytes are present.
   */
  override fun toString(): String = "ProducerToggleResponse{}"

  fun copy(unknownFields: ByteString = this.unknownFields): ProducerToggleResponse = ProducerToggleResponse(unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ProducerToggleResponse> = object : ProtoAdapter<ProducerToggleResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ProducerToggleResponse::class, 
      "type.googleapis.com/media.edge.ProducerToggleResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      override fun encodedSize(value: ProducerToggleResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: ProducerToggleResponse) {
        writer.writeBytes(value.unknownFields)
      }

      // With only one block to write, the reverse writer needs no reordering.
      override fun encode(writer: ReverseProtoWriter, value: ProducerToggleResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ProducerToggleResponse {
        // Every tag, whatever its number, is routed to readUnknownField, so all input is kept
        // rather than dropped.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return ProducerToggleResponse(
          unknownFields = unknownFields
        )
      }

      // Redacting yields a response equal to a freshly built empty one.
      override fun redact(value: ProducerToggleResponse): ProducerToggleResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
