/*
 * Represents a proto3 message with no declared fields, so it holds only bytes from tags it does
 * not recognise. The companion ADAPTER collects every tag it reads into those bytes and writes
 * them back unchanged, and redaction empties them.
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

class ToggleConsumerResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ToggleConsumerResponse, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  fun copy(unknownFields: ByteString = this.unknownFields): ToggleConsumerResponse =
      ToggleConsumerResponse(unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ToggleConsumerResponse) return false
    // Equality rests only on the unknown bytes, so two empty responses are equal while one
    // carrying leftover bytes differs from one without.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Not cached; hashing the unknown bytes is the whole computation.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Constant text, so unknown bytes never show when printed.
   */
  override fun toString(): String = "ToggleConsumerResponse{}"

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ToggleConsumerResponse> = object : ProtoAdapter<ToggleConsumerResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ToggleConsumerResponse::class, 
      "type.googleapis.com/media.node.ToggleConsumerResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/hub_node.proto"
    ) {
      override fun encodedSize(value: ToggleConsumerResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: ToggleConsumerResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: ToggleConsumerResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ToggleConsumerResponse {
        // Every tag counts as unknown here, so the whole input ends up in unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          reader.readUnknownField(tag)
        } 
        return ToggleConsumerResponse(
          unknownFields = unknownFields
        )
      }

      override fun redact(value: ToggleConsumerResponse): ToggleConsumerResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
