/*
 * Models a reply holding one unsigned 64-bit peer count, stored in a Kotlin Long. A count of 0 is
 * never written, and a missing tag decodes back to 0, so 0 and absent cannot be told apart on the
 * wire. The companion ADAPTER does sizing, both encodes, decoding and redaction. equals and
 * hashCode also cover the unrecognized bytes.
 */
package socket.room

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import okio.ByteString

class RoomPeerCountResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val count: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RoomPeerCountResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RoomPeerCountResponse) return false
    if (unknownFields != other.unknownFields) return false
    return count == other.count
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      // The hash is the unknownFields hash times 37 plus the count's hash. It is cached in the
      // base Message and recomputed only while the stored value is 0.
      result = unknownFields.hashCode() * 37 + count.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Unlike the nullable fields in the other messages, count is always printed, even when it is
    // 0.
    result += """count=$count"""
    return result.joinToString(prefix = "RoomPeerCountResponse{", separator = ", ", postfix = "}")
  }

  fun copy(count: Long = this.count, unknownFields: ByteString = this.unknownFields): RoomPeerCountResponse =
      RoomPeerCountResponse(count, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<RoomPeerCountResponse> = object : ProtoAdapter<RoomPeerCountResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      RoomPeerCountResponse::class, 
      "type.googleapis.com/socket.room.RoomPeerCountResponse", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(value: RoomPeerCountResponse): Int {
        var size = value.unknownFields.size
        // A count of 300 costs one tag byte plus a two-byte varint, 3 bytes in all, while 0 costs
        // nothing. A negative Long, read as a large unsigned value, takes the full ten-byte
        // varint.
        if (value.count != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(1, value.count)
        return size
      }

      override fun encode(writer: ProtoWriter, value: RoomPeerCountResponse) {
        if (value.count != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.count)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: RoomPeerCountResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.count != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.count)
      }

      override fun decode(reader: ProtoReader): RoomPeerCountResponse {
        var count: Long = 0L
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 repeats, the last count read wins.
            1 -> count = ProtoAdapter.UINT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RoomPeerCountResponse(
          count = count,
          unknownFields = unknownFields
        )
      }

      // Only the unrecognized bytes are dropped, and the count is kept.
      override fun redact(value: RoomPeerCountResponse): RoomPeerCountResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
