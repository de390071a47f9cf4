/*
 * Holds a connected-rooms dump (an optional parent meeting plus a list of meetings) and converts
 * it to and from proto3 protobuf bytes. The companion ADAPTER does all of the wire work.
 * encodedSize and both encode methods handle tag 1, then tag 2, then any unknown bytes, and decode
 * rebuilds a message from those tags. Equality, hashing and copy all include unknownFields, so
 * bytes for tags this class does not read survive a decode and re-encode.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString

internal class GetConnectedRoomsDumpResponse(
    @field:WireField(
        tag = 1,
        adapter = "socket.room.ConnectedMeetingDump#ADAPTER",
        jsonName = "parentMeeting",
        schemaIndex = 0,
    )
    val parentMeeting: ConnectedMeetingDump? = null,
    meetings: List<ConnectedMeetingDump> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetConnectedRoomsDumpResponse, Nothing>(ADAPTER,
    unknownFields) {
  @field:WireField(
    tag = 2,
    adapter = "socket.room.ConnectedMeetingDump#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 1,
  )
  /**
   * Stored through Wire's immutableCopyOf, so later changes to the list passed in do not reach
   * this message.
   */
  val meetings: List<ConnectedMeetingDump> = immutableCopyOf("meetings", meetings)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetConnectedRoomsDumpResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (parentMeeting != other.parentMeeting) return false
    if (meetings != other.meetings) return false
    return true
  }

  override fun hashCode(): Int {
    // Reuses the hash cached on Message, where zero means not yet computed, so a hash that really
    // is zero is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (parentMeeting?.hashCode() ?: 0)
      result = result * 37 + meetings.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (parentMeeting != null) result += """parent_meeting=$parentMeeting"""
    if (meetings.isNotEmpty()) result += """meetings=$meetings"""
    return result.joinToString(prefix = "GetConnectedRoomsDumpResponse{", separator = ", ", postfix =
        "}")
  }

  fun copy(
    parentMeeting: ConnectedMeetingDump? = this.parentMeeting,
    meetings: List<ConnectedMeetingDump> = this.meetings,
    unknownFields: ByteString = this.unknownFields,
  ): GetConnectedRoomsDumpResponse = GetConnectedRoomsDumpResponse(parentMeeting, meetings,
      unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetConnectedRoomsDumpResponse> = object :
        ProtoAdapter<GetConnectedRoomsDumpResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetConnectedRoomsDumpResponse::class, 
      "type.googleapis.com/socket.room.GetConnectedRoomsDumpResponse", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(value: GetConnectedRoomsDumpResponse): Int {
        var size = value.unknownFields.size
        size += ConnectedMeetingDump.ADAPTER.encodedSizeWithTag(1, value.parentMeeting)
        // Each element costs a tag byte, a length varint and its own size. An element that encodes
        // to 10 bytes adds 12, and an empty list adds nothing.
        size += ConnectedMeetingDump.ADAPTER.asRepeated().encodedSizeWithTag(2, value.meetings)
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetConnectedRoomsDumpResponse) {
        ConnectedMeetingDump.ADAPTER.encodeWithTag(writer, 1, value.parentMeeting)
        ConnectedMeetingDump.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.meetings)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so fields are written in reverse order
      // to produce the same bytes as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: GetConnectedRoomsDumpResponse) {
        writer.writeBytes(value.unknownFields)
        ConnectedMeetingDump.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.meetings)
        ConnectedMeetingDump.ADAPTER.encodeWithTag(writer, 1, value.parentMeeting)
      }

      override fun decode(reader: ProtoReader): GetConnectedRoomsDumpResponse {
        var parentMeeting: ConnectedMeetingDump? = null
        val meetings = mutableListOf<ConnectedMeetingDump>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the last occurrence replaces the earlier ones
            // instead of being merged with them.
            1 -> parentMeeting = ConnectedMeetingDump.ADAPTER.decode(reader)
            // Every tag 2 record appends one meeting, which keeps the meetings in the order they
            // arrived.
            2 -> meetings.add(ConnectedMeetingDump.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return GetConnectedRoomsDumpResponse(
          parentMeeting = parentMeeting,
          meetings = meetings,
          unknownFields = unknownFields
        )
      }

      // Redacts the parent and every listed meeting with their own adapter, and drops all unknown
      // bytes.
      override fun redact(value: GetConnectedRoomsDumpResponse): GetConnectedRoomsDumpResponse =
          value.copy(
        parentMeeting = value.parentMeeting?.let(ConnectedMeetingDump.ADAPTER::redact),
        meetings = value.meetings.redactElements(ConnectedMeetingDump.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
