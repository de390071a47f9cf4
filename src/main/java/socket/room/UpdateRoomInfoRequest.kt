/*
 * Wraps an optional Room for a room-info update and moves it to and from protobuf tag 1 through
 * ADAPTER. ADAPTER hands the nested sizing, encoding, decoding and redaction to Room.ADAPTER. A
 * null room means absent: it is skipped when sizing and writing, and decode leaves it null unless
 * tag 1 appears. Unknown fields read during decode are kept and written back after the room.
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
 * Request to update room info
 */
public class UpdateRoomInfoRequest(
  @field:WireField(
    tag = 1,
    adapter = "socket.room.Room#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val room: Room? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<UpdateRoomInfoRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Hidden from Kotlin callers, and calling it always throws AssertionError, so instances come
   * only from the constructor or copy.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UpdateRoomInfoRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (room != other.room) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null room adds 0, so a default instance hashes to the hash of empty unknown bytes. A
      // non-zero result is cached in the inherited field.
      result = result * 37 + (room?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The room prints through its own toString, and a null room gives UpdateRoomInfoRequest{}.
    if (room != null) result += """room=$room"""
    return result.joinToString(prefix = "UpdateRoomInfoRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(room: Room? = this.room, unknownFields: ByteString = this.unknownFields):
      UpdateRoomInfoRequest = UpdateRoomInfoRequest(room, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UpdateRoomInfoRequest> = object :
        ProtoAdapter<UpdateRoomInfoRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      UpdateRoomInfoRequest::class, 
      "type.googleapis.com/socket.room.UpdateRoomInfoRequest", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      public override fun encodedSize(value: UpdateRoomInfoRequest): Int {
        var size = value.unknownFields.size
        // This null check matches the one in encode, so the reported size equals the bytes
        // written. Room.ADAPTER adds the tag and length prefix around the room's own size.
        if (value.room != null) size += Room.ADAPTER.encodedSizeWithTag(1, value.room)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: UpdateRoomInfoRequest) {
        if (value.room != null) Room.ADAPTER.encodeWithTag(writer, 1, value.room)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter writes back to front, so the unknown bytes come first here and still
      // end up after the room.
      public override fun encode(writer: ReverseProtoWriter, value: UpdateRoomInfoRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.room != null) Room.ADAPTER.encodeWithTag(writer, 1, value.room)
      }

      public override fun decode(reader: ProtoReader): UpdateRoomInfoRequest {
        var room: Room? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, each decode replaces the previous room instead of
            // merging with it, so only the last one is kept.
            1 -> room = Room.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UpdateRoomInfoRequest(
          room = room,
          unknownFields = unknownFields
        )
      }

      // A present room is redacted by Room.ADAPTER and a null room stays null. The unknown fields
      // are cleared in both cases.
      public override fun redact(value: UpdateRoomInfoRequest): UpdateRoomInfoRequest = value.copy(
        room = value.room?.let(Room.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
