/*
 * Holds a proto3 response carrying a list of chat messages and converts it to and from wire bytes
 * through the companion ADAPTER, whose schema file is socket/chat.proto rather than the channel
 * schema. The list is copied into an immutable one at construction and defaults to empty. Every
 * message travels under field tag 1 through ChatMessage.ADAPTER, while tags the adapter does not
 * know are kept in unknownFields and emitted again after the messages on encode.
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

public class GetChatMessagesResponse(
  messages: List<ChatMessage> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetChatMessagesResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "socket.chat.ChatMessage#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * Later changes to the list given to the constructor do not reach this property, since it holds
   * its own immutable copy.
   */
  public val messages: List<ChatMessage> = immutableCopyOf("messages", messages)

  /**
   * Calling this always throws an AssertionError, so a modified response has to be built with
   * copy.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetChatMessagesResponse) return false
    // Unknown fields are compared as well, so responses with equal message lists but different
    // unrecognised bytes are unequal.
    if (unknownFields != other.unknownFields) return false
    if (messages != other.messages) return false
    return true
  }

  public override fun hashCode(): Int {
    // The cached value is reused unless it is zero; for example, unknown-field hash 2 and list
    // hash 6 give 2 * 37 + 6 = 80, which is stored in the inherited hashCode field.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + messages.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty message list is omitted, leaving GetChatMessagesResponse{}.
    if (messages.isNotEmpty()) result += """messages=$messages"""
    return result.joinToString(prefix = "GetChatMessagesResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(messages: List<ChatMessage> = this.messages, unknownFields: ByteString =
      this.unknownFields): GetChatMessagesResponse = GetChatMessagesResponse(messages, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetChatMessagesResponse> = object :
        ProtoAdapter<GetChatMessagesResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetChatMessagesResponse::class, 
      "type.googleapis.com/socket.chat.GetChatMessagesResponse", 
      Syntax.PROTO_3, 
      null, 
      "socket/chat.proto"
    ) {
      public override fun encodedSize(`value`: GetChatMessagesResponse): Int {
        var size = value.unknownFields.size
        // Each message adds its own key, length prefix and body as a separate tag-1 record; with
        // no messages only the unknown bytes count.
        size += ChatMessage.ADAPTER.asRepeated().encodedSizeWithTag(1, value.messages)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: GetChatMessagesResponse) {
        ChatMessage.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.messages)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer prepends, so writing the unknown bytes first puts them last, matching
      // the layout of the forward encoder.
      public override fun encode(writer: ReverseProtoWriter, `value`: GetChatMessagesResponse) {
        writer.writeBytes(value.unknownFields)
        ChatMessage.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.messages)
      }

      public override fun decode(reader: ProtoReader): GetChatMessagesResponse {
        val messages = mutableListOf<ChatMessage>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Every tag-1 record becomes one appended message, so messages keep the order they had
            // on the wire.
            1 -> messages.add(ChatMessage.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return GetChatMessagesResponse(
          messages = messages,
          unknownFields = unknownFields
        )
      }

      // Each message is redacted through ChatMessage.ADAPTER and the unknown fields are
      // discarded.
      public override fun redact(`value`: GetChatMessagesResponse): GetChatMessagesResponse =
          value.copy(
        messages = value.messages.redactElements(ChatMessage.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    // Pins the Java serialization version of this class at zero.
    private const val serialVersionUID: Long = 0L
  }
}
