/*
 * Holds the reply to a chat message deletion as an immutable proto3 value: a chat identifier and
 * an optional channel identifier. It also supplies the Wire adapter that sizes, writes, reads and
 * redacts the value. encodedSize and both encode overloads have to treat each field the same way,
 * because the size is counted before any bytes are written. decode fills defaults, overwrites one
 * for each recognised tag and keeps every other tag as unknown bytes; equals, hashCode and copy
 * treat those bytes as part of the value.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

public class DeleteChatMessageResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "chatId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val chatId: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "channelId",
    schemaIndex = 1,
  )
  public val channelId: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DeleteChatMessageResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so no builder is ever handed out; the hidden deprecation keeps Kotlin callers
   * away from it, and copy is the way to derive a changed instance.
   */
  override fun newBuilder(): Nothing =
      throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DeleteChatMessageResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (chatId != other.chatId) return false
    if (channelId != other.channelId) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // Zero marks the cache as empty, so a value whose computed hash is itself 0 is recomputed on
    // every call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + chatId.hashCode()
      result = result * 37 + (channelId?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // chat_id is always listed, even when empty, while channel_id appears only when non-null.
    result += """chat_id=${sanitize(chatId)}"""
    if (channelId != null) result += """channel_id=${sanitize(channelId)}"""
    return result.joinToString(prefix = "DeleteChatMessageResponse{", separator = ", ", postfix =
        "}")
  }

  public fun copy(
    chatId: String = this.chatId,
    channelId: String? = this.channelId,
    unknownFields: ByteString = this.unknownFields,
  ): DeleteChatMessageResponse = DeleteChatMessageResponse(chatId, channelId, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<DeleteChatMessageResponse> = object :
        ProtoAdapter<DeleteChatMessageResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      DeleteChatMessageResponse::class, 
      "type.googleapis.com/socket.chat.DeleteChatMessageResponse", 
      Syntax.PROTO_3, 
      null, 
      "socket/chat.proto"
    ) {
      override fun encodedSize(`value`: DeleteChatMessageResponse): Int {
        var size = value.unknownFields.size
        // An empty chatId adds nothing, matching the skip in both encode paths; chatId "abc" adds
        // 5 bytes: one key byte, one length byte and three characters.
        if (value.chatId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.chatId)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.channelId)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: DeleteChatMessageResponse) {
        if (value.chatId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.chatId)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.channelId)
        writer.writeBytes(value.unknownFields)
      }

      // Runs the forward steps in reverse, unknown bytes first and tag 1 last, so a writer that
      // fills its buffer from the end yields the same field order.
      override fun encode(writer: ReverseProtoWriter, `value`: DeleteChatMessageResponse) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.channelId)
        if (value.chatId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.chatId)
      }

      override fun decode(reader: ProtoReader): DeleteChatMessageResponse {
        // These defaults stand for any tag absent from the input, so a chatId that was skipped on
        // encode decodes back to the empty string.
        var chatId: String = ""
        var channelId: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag overwrites the earlier value, so the last occurrence wins.
            1 -> chatId = ProtoAdapter.STRING.decode(reader)
            2 -> channelId = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DeleteChatMessageResponse(
          chatId = chatId,
          channelId = channelId,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; chatId and channelId pass through unchanged.
      override fun redact(`value`: DeleteChatMessageResponse): DeleteChatMessageResponse =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
