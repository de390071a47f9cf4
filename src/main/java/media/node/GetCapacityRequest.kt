/*
 * Represents a capacity query with no fields of its own, so its whole content is whatever
 * unknownFields holds. The companion ADAPTER reads every tag as unknown and writes those bytes
 * back untouched. A message that carries fields this schema lacks therefore round-trips intact,
 * while an empty one encodes to nothing.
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

class GetCapacityRequest(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<GetCapacityRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetCapacityRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * This hash is not cached, unlike the messages with fields. With no unknown bytes it is the hash
   * of an empty ByteString, so every empty request has the same hash.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Unknown bytes are left out, so two unequal requests can print the same text.
   */
  override fun toString(): String = "GetCapacityRequest{}"

  fun copy(unknownFields: ByteString = this.unknownFields): GetCapacityRequest = GetCapacityRequest(unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetCapacityRequest> = object : ProtoAdapter<GetCapacityRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetCapacityRequest::class, 
      "type.googleapis.com/media.node.GetCapacityRequest", 
      PROTO_3, 
      null, 
      "media/hub_node.proto"
    ) {
      // The size is just the unknown byte count, and an empty request encodes to zero bytes.
      override fun encodedSize(`value`: GetCapacityRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: GetCapacityRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: GetCapacityRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): GetCapacityRequest {
        // Every tag, whatever its number, goes to readUnknownField, so nothing read is dropped
        // during decode.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return GetCapacityRequest(
          unknownFields = unknownFields
        )
      }

      // Redaction yields an empty request that equals GetCapacityRequest().
      override fun redact(`value`: GetCapacityRequest): GetCapacityRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
