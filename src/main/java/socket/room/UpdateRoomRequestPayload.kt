/*
 * Holds an optional meeting id and an optional title for a room update, and converts them to and
 * from proto3 bytes through the companion ADAPTER. Both fields are nullable with explicit
 * presence: null means absent and is not written, while any non-null string is encoded. decode
 * leaves a field null unless its tag appears, so presence survives a round trip. Unknown tags are
 * kept in unknownFields and written back after the known fields.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

class UpdateRoomRequestPayload(
    `meetingId`: String? = null,
    `title`: String? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<UpdateRoomRequestPayload, Nothing>(
    ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "meetingId",
    schemaIndex = 0,
  )
  /**
   * Unlike a non-null proto3 string, null here stands for an unset field, which toString, hashCode
   * and encodedSize all treat as absent.
   */
  val meetingId: String? = meetingId

  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 1,
  )
  val title: String? = title

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UpdateRoomRequestPayload) return false
    if (unknownFields != other.unknownFields) return false
    if (meetingId != other.meetingId) return false
    if (title != other.title) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null field contributes 0 before the next multiply by 37, so a null field and a string
      // whose hash is 0 mix in the same way.
      result = result * 37 + (meetingId?.hashCode() ?: 0)
      result = result * 37 + (title?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Only fields that are set are listed, so a payload with neither field prints as
    // UpdateRoomRequestPayload{}.
    if (meetingId != null) result += """meeting_id=${sanitize(meetingId)}"""
    if (title != null) result += """title=${sanitize(title)}"""
    return result.joinToString(prefix = "UpdateRoomRequestPayload{", separator = ", ", postfix = "}")
  }

  fun copy(
    `meetingId`: String? = this.meetingId,
    `title`: String? = this.title,
    unknownFields: ByteString = this.unknownFields,
  ): UpdateRoomRequestPayload = UpdateRoomRequestPayload(meetingId, title, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<UpdateRoomRequestPayload> = object :
        ProtoAdapter<UpdateRoomRequestPayload>(
      FieldEncoding.LENGTH_DELIMITED, 
      UpdateRoomRequestPayload::class, 
      "type.googleapis.com/socket.room.UpdateRoomRequestPayload", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(value: UpdateRoomRequestPayload): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.meetingId)
        // A null title adds nothing. A title of 4 ASCII characters adds one tag byte, one length
        // byte and 4 data bytes, 6 in all.
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.title)
        return size
      }

      override fun encode(writer: ProtoWriter, value: UpdateRoomRequestPayload) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.meetingId)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title)
        writer.writeBytes(value.unknownFields)
      }

      // Written back to front: unknown bytes, then tag 2, then tag 1, so the finished buffer
      // matches the order of the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: UpdateRoomRequestPayload) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.meetingId)
      }

      override fun decode(reader: ProtoReader): UpdateRoomRequestPayload {
        var meetingId: String? = null
        var title: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag overwrites the earlier value, so the last occurrence wins.
            1 -> meetingId = ProtoAdapter.STRING.decode(reader)
            2 -> title = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UpdateRoomRequestPayload(
          meetingId = meetingId,
          title = title,
          unknownFields = unknownFields
        )
      }

      // Neither string is marked redacted, so the copy keeps both and only clears the unknown
      // bytes.
      override fun redact(value: UpdateRoomRequestPayload): UpdateRoomRequestPayload = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
