/*
 * Wraps the chat message returned after an edit in a proto3 envelope whose single field, tag 1, is
 * a nested ChatMessage, together with the Wire adapter for it. Each adapter method passes that
 * nested value to ChatMessage.ADAPTER, so its size, bytes, decoding and redaction come from there.
 * This adapter only adds the tag and carries the unknown bytes. A null message means the field was
 * absent, and it is never written.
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
import okio.ByteString

public class EditChatMessageResponse(
  @field:WireField(
    tag = 1,
    adapter = "socket.chat.ChatMessage#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val message: ChatMessage? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<EditChatMessageResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing =
      throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EditChatMessageResponse) return false
    if (unknownFields != other.unknownFields) return false
    // Relies on ChatMessage's own equals for the nested value; two null messages compare equal.
    if (message != other.message) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (message?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Embeds the nested message's own toString, and the brackets stay empty when message is null.
    if (message != null) result += """message=$message"""
    return result.joinToString(prefix = "EditChatMessageResponse{", separator = ", ", postfix =
        "}")
  }

  public fun copy(message: ChatMessage? = this.message, unknownFields: ByteString =
      this.unknownFields): EditChatMessageResponse = EditChatMessageResponse(message, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<EditChatMessageResponse> = object :
        ProtoAdapter<EditChatMessageResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      EditChatMessageResponse::class, 
      "type.googleapis.com/socket.chat.EditChatMessageResponse", 
      Syntax.PROTO_3, 
      null, 
      "socket/chat.proto"
    ) {
      override fun encodedSize(`value`: EditChatMessageResponse): Int {
        var size = value.unknownFields.size
        // The null guard means a response without a message sizes to just its unknown bytes; the
        // nested size includes the key and length prefix added by encodedSizeWithTag.
        if (value.message != null) size += ChatMessage.ADAPTER.encodedSizeWithTag(1, value.message)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: EditChatMessageResponse) {
        if (value.message != null) ChatMessage.ADAPTER.encodeWithTag(writer, 1, value.message)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: EditChatMessageResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.message != null) ChatMessage.ADAPTER.encodeWithTag(writer, 1, value.message)
      }

      override fun decode(reader: ProtoReader): EditChatMessageResponse {
        var message: ChatMessage? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 repeats, the later message replaces the earlier one rather than being
            // merged into it.
            1 -> message = ChatMessage.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return EditChatMessageResponse(
          message = message,
          unknownFields = unknownFields
        )
      }

      // Also runs ChatMessage.ADAPTER.redact on a non-null message, so whatever that adapter
      // strips is stripped here as well; a null message stays null.
      override fun redact(`value`: EditChatMessageResponse): EditChatMessageResponse = value.copy(
        message = value.message?.let(ChatMessage.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
