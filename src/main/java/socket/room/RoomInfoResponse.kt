/*
 * Wraps an optional Room in a proto3 response and serializes it through the companion ADAPTER,
 * which hands the nested room to Room.ADAPTER for sizing, encoding, decoding and redaction. A null
 * room writes nothing under tag 1, so a response with no room and no unknown fields encodes to
 * zero bytes. Unknown tags read during decoding are kept, written after the room, and included in
 * equals, hashCode and copy.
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

/**
 * The response from the server when giving a client
 * information about a particular room.
 */
public class RoomInfoResponse(
  room: Room? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RoomInfoResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "socket.room.Room#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  /**
   * Null is the identity value here: the adapter writes tag 1 only for a non-null room. A Room
   * with every field at its default is still written, as tag 1 with a zero length.
   */
  public val room: Room? = room

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RoomInfoResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (room != other.room) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null room adds 0, so the hash then depends only on the unknown fields.
      result = result * 37 + (room?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (room != null) result += """room=$room"""
    return result.joinToString(prefix = "RoomInfoResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(room: Room? = this.room, unknownFields: ByteString = this.unknownFields):
      RoomInfoResponse = RoomInfoResponse(room, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RoomInfoResponse> = object : ProtoAdapter<RoomInfoResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      RoomInfoResponse::class, 
      "type.googleapis.com/socket.room.RoomInfoResponse", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(value: RoomInfoResponse): Int {
        var size = value.unknownFields.size
        // This null check must match the one in both encode methods, or the computed size won't
        // match the bytes written.
        if (value.room != null) size += Room.ADAPTER.encodedSizeWithTag(1, value.room)
        return size
      }

      override fun encode(writer: ProtoWriter, value: RoomInfoResponse) {
        if (value.room != null) Room.ADAPTER.encodeWithTag(writer, 1, value.room)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: RoomInfoResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.room != null) Room.ADAPTER.encodeWithTag(writer, 1, value.room)
      }

      override fun decode(reader: ProtoReader): RoomInfoResponse {
        var room: Room? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the last room decoded replaces the earlier ones
            // rather than merging with them.
            1 -> room = Room.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RoomInfoResponse(
          room = room,
          unknownFields = unknownFields
        )
      }

      // Room.ADAPTER's redact also clears the nested room's unknown bytes and redacts its Instant
      // and recordings. The outer unknown bytes are cleared here.
      override fun redact(value: RoomInfoResponse): RoomInfoResponse = value.copy(
        room = value.room?.let(Room.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
