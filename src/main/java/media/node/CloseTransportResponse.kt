/*
 * Represents an empty reply to a transport-close call. It declares no fields, so every byte it
 * decodes is kept as unknownFields and written back unchanged on encode. The companion ADAPTER,
 * equals, hashCode and copy therefore act only on those bytes.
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

class CloseTransportResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CloseTransportResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CloseTransportResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Unlike the other messages, the hash is not cached; it comes from the byte string on each call.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Always returns the same text and leaves out the unknown bytes, so two unequal instances can
   * print the same.
   */
  override fun toString(): String = "CloseTransportResponse{}"

  fun copy(unknownFields: ByteString = this.unknownFields): CloseTransportResponse =
      CloseTransportResponse(unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CloseTransportResponse> = object :
        ProtoAdapter<CloseTransportResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      CloseTransportResponse::class, 
      "type.googleapis.com/media.node.CloseTransportResponse", 
      PROTO_3, 
      null, 
      "media/hub_node.proto"
    ) {
      override fun encodedSize(`value`: CloseTransportResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CloseTransportResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: CloseTransportResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): CloseTransportResponse {
        // Every tag goes to readUnknownField whatever its number; empty input gives an instance
        // with no unknown bytes.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return CloseTransportResponse(
          unknownFields = unknownFields
        )
      }

      // Redaction leaves no bytes, so the result equals a newly constructed instance.
      override fun redact(`value`: CloseTransportResponse): CloseTransportResponse =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
