/*
 * Holds a proto3 response carrying a list of channel members and converts it to and from wire
 * bytes through the companion ADAPTER. The constructor stores an immutable copy of the given list.
 * Any field tags the adapter does not recognise are kept as raw bytes in unknownFields, so they
 * survive a decode followed by an encode. Sizing, both encoders, decoding and redaction all pass
 * each element through ChannelMember.ADAPTER under field tag 1.
 */
package socket.chat

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString

public class GetChatChannelMembersResponse(
  channelMembers: List<ChannelMember> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetChatChannelMembersResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "socket.chat.ChannelMember#ADAPTER",
    label = WireField.Label.REPEATED,
    jsonName = "channelMembers",
    schemaIndex = 0,
  )
  /**
   * Because the list is copied, later changes to the list handed to the constructor do not show
   * through this property.
   */
  public val channelMembers: List<ChannelMember> = immutableCopyOf("channel_members", channelMembers)

  /**
   * Every call throws, so a changed instance has to come from copy instead.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetChatChannelMembersResponse) return false
    // Unknown fields take part in equality, so two responses with the same members but different
    // unrecognised bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (channelMembers != other.channelMembers) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, where zero means not yet computed; a
    // hash that really is zero is recomputed on each call. For example, an unknown-field hash of 5
    // and a list hash of 2 give 5 * 37 + 2 = 187.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + channelMembers.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out entirely, so an empty response prints as
    // GetChatChannelMembersResponse{}.
    if (channelMembers.isNotEmpty()) result += """channel_members=$channelMembers"""
    return result.joinToString(prefix = "GetChatChannelMembersResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(channelMembers: List<ChannelMember> = this.channelMembers, unknownFields: ByteString = this.unknownFields): GetChatChannelMembersResponse = GetChatChannelMembersResponse(channelMembers, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetChatChannelMembersResponse> = object : ProtoAdapter<GetChatChannelMembersResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetChatChannelMembersResponse::class, 
      "type.googleapis.com/socket.chat.GetChatChannelMembersResponse", 
      Syntax.PROTO_3, 
      null, 
      "socket/chat_channel.proto"
    ) {
      public override fun encodedSize(`value`: GetChatChannelMembersResponse): Int {
        var size = value.unknownFields.size
        // Each member is its own tag-1 record, so the size is the sum of every member's key,
        // length prefix and body, and an empty list adds nothing.
        size += ChannelMember.ADAPTER.asRepeated().encodedSizeWithTag(1, value.channelMembers)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: GetChatChannelMembersResponse) {
        ChannelMember.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.channelMembers)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so writing unknown fields first places them after
      // the members, giving the same byte layout as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: GetChatChannelMembersResponse) {
        writer.writeBytes(value.unknownFields)
        ChannelMember.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.channelMembers)
      }

      public override fun decode(reader: ProtoReader): GetChatChannelMembersResponse {
        val channelMembers = mutableListOf<ChannelMember>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record appends one member, so wire order is kept and repeated records
            // accumulate instead of overwriting.
            1 -> channelMembers.add(ChannelMember.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return GetChatChannelMembersResponse(
          channelMembers = channelMembers,
          unknownFields = unknownFields
        )
      }

      // Each member is redacted by ChannelMember.ADAPTER, and the raw unknown bytes are dropped as
      // well.
      public override fun redact(`value`: GetChatChannelMembersResponse): GetChatChannelMembersResponse = value.copy(
        channelMembers = value.channelMembers.redactElements(ChannelMember.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixes the Java serialization version of this message class at zero.
    private const val serialVersionUID: Long = 0L
  }
}
