/*
 * Holds a proto3 response listing chat channels and converts it to and from wire bytes through the
 * companion ADAPTER. The list is stored as an immutable copy and defaults to empty, which encodes
 * to no bytes beyond any kept unknown fields. Decoding collects every tag-1 record into the list
 * through ChatChannel.ADAPTER and preserves unrecognised tags, which encoding writes back after
 * the channels. Redaction delegates each channel to that same adapter.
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

public class GetChatChannelResponse(
  chatChannels: List<ChatChannel> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetChatChannelResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "socket.chat.ChatChannel#ADAPTER",
    label = WireField.Label.REPEATED,
    jsonName = "chatChannels",
    schemaIndex = 0,
  )
  /**
   * The copy shields this property from later changes to the list the caller passed in.
   */
  public val chatChannels: List<ChatChannel> = immutableCopyOf("chat_channels", chatChannels)

  /**
   * Every call throws; changed responses are built with copy.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetChatChannelResponse) return false
    // Equality depends on unknown fields too, so identical channel lists with different
    // unrecognised bytes compare unequal.
    if (unknownFields != other.unknownFields) return false
    if (chatChannels != other.chatChannels) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is computed once and cached, with zero meaning not yet computed; an unknown-field
    // hash of 1 and a list hash of 10 give 1 * 37 + 10 = 47.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + chatChannels.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // With no channels the output is just GetChatChannelResponse{}.
    if (chatChannels.isNotEmpty()) result += """chat_channels=$chatChannels"""
    return result.joinToString(prefix = "GetChatChannelResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(chatChannels: List<ChatChannel> = this.chatChannels, unknownFields: ByteString = this.unknownFields): GetChatChannelResponse = GetChatChannelResponse(chatChannels, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetChatChannelResponse> = object : ProtoAdapter<GetChatChannelResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetChatChannelResponse::class, 
      "type.googleapis.com/socket.chat.GetChatChannelResponse", 
      Syntax.PROTO_3, 
      null, 
      "socket/chat_channel.proto"
    ) {
      public override fun encodedSize(`value`: GetChatChannelResponse): Int {
        var size = value.unknownFields.size
        // The repeated adapter writes one tag-1 record per channel, so the size grows by each
        // channel's key, length prefix and body; an empty list contributes zero.
        size += ChatChannel.ADAPTER.asRepeated().encodedSizeWithTag(1, value.chatChannels)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: GetChatChannelResponse) {
        ChatChannel.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.chatChannels)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: GetChatChannelResponse) {
        // Unknown bytes are written first because the reverse writer prepends, which leaves them
        // after the channels in the finished output.
        writer.writeBytes(value.unknownFields)
        ChatChannel.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.chatChannels)
      }

      public override fun decode(reader: ProtoReader): GetChatChannelResponse {
        val chatChannels = mutableListOf<ChatChannel>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record decodes one channel and appends it, keeping the wire order;
            // records are never merged or overwritten.
            1 -> chatChannels.add(ChatChannel.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return GetChatChannelResponse(
          chatChannels = chatChannels,
          unknownFields = unknownFields
        )
      }

      // Channels are redacted one by one through ChatChannel.ADAPTER while unrecognised bytes are
      // discarded.
      public override fun redact(`value`: GetChatChannelResponse): GetChatChannelResponse = value.copy(
        chatChannels = value.chatChannels.redactElements(ChatChannel.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    // Java serialization version for this message class.
    private const val serialVersionUID: Long = 0L
  }
}
