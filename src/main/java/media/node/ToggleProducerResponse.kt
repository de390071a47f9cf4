/*
 * Models an empty proto3 response: no fields are declared, so everything read from the wire is
 * kept as unknown bytes and written back unchanged by the companion ADAPTER, whose encoded size is
 * just the length of those bytes. Redacting yields an instance with no bytes at all.
 */
package media.node

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

class ToggleProducerResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ToggleProducerResponse, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  fun copy(unknownFields: ByteString = this.unknownFields): ToggleProducerResponse =
      ToggleProducerResponse(unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ToggleProducerResponse) return false
    // Only the unknown bytes are compared, so two instances decoded from the same input are equal.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Computed on each call from the unknown bytes; nothing is cached.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Prints no fields even when unknown bytes are held.
   */
  override fun toString(): String = "ToggleProducerResponse{}"

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ToggleProducerResponse> = object :
        ProtoAdapter<ToggleProducerResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ToggleProducerResponse::class, 
      "type.googleapis.com/media.node.ToggleProducerResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/hub_node.proto"
    ) {
      override fun encodedSize(value: ToggleProducerResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: ToggleProducerResponse) {
        // Both encoders write just the unknown bytes, so field order never arises.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: ToggleProducerResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ToggleProducerResponse {
        // With no known tags, each tag is read as unknown and kept.
        val unknownFields = reader.forEachTag { tag ->
          reader.readUnknownField(tag)
        } 
        return ToggleProducerResponse(
          unknownFields = unknownFields
        )
      }

      override fun redact(value: ToggleProducerResponse): ToggleProducerResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
