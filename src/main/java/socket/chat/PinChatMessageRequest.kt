/*
 * Immutable proto3 message holding a string chat_id, a boolean pinned flag and a nullable
 * channel_id, plus unrecognized wire bytes, all encoded and decoded by the companion ADAPTER.
 * chat_id and pinned follow the omit-default rule: an empty string and false are left off the wire
 * and restored on decode. channel_id carries presence instead: it has no OMIT_IDENTITY label, null
 * is its default, and the encode paths pass it on with no emptiness check. A non-null empty
 * channel_id is therefore still written, while decode leaves it null unless tag 3 appears.
 */
package socket.chat

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

public class PinChatMessageRequest(
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "chatId",
    schemaIndex = 0,
  )
  public val chat_id: String = "",
  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val pinned: Boolean = false,
  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "channelId",
    schemaIndex = 2,
  )
  public val channel_id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PinChatMessageRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws and is hidden from Kotlin; use copy to change fields.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PinChatMessageRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (chat_id != other.chat_id) return false
    if (pinned != other.pinned) return false
    // Kotlin's != handles null here, so two null channel_id values count as equal.
    if (channel_id != other.channel_id) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + chat_id.hashCode()
      result = result * 37 + pinned.hashCode()
      // A null channel_id adds 0, so it hashes the same as a field whose hash is 0.
      result = result * 37 + (channel_id?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """chat_id=${sanitize(chat_id)}"""
    // pinned is printed as is, without sanitize, because it is a boolean.
    result += """pinned=$pinned"""
    // A null channel_id is left out entirely, so the printed form shows whether it was set.
    if (channel_id != null) result += """channel_id=${sanitize(channel_id)}"""
    return result.joinToString(prefix = "PinChatMessageRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(
    chat_id: String = this.chat_id,
    pinned: Boolean = this.pinned,
    channel_id: String? = this.channel_id,
    unknownFields: ByteString = this.unknownFields,
  ): PinChatMessageRequest = PinChatMessageRequest(chat_id, pinned, channel_id, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PinChatMessageRequest> = object :
        ProtoAdapter<PinChatMessageRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      PinChatMessageRequest::class, 
      "type.googleapis.com/socket.chat.PinChatMessageRequest", 
      PROTO_3, 
      null, 
      "socket/chat.proto"
    ) {
      public override fun encodedSize(`value`: PinChatMessageRequest): Int {
        var size = value.unknownFields.size
        if (value.chat_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.chat_id)
        // pinned adds bytes only when true: one tag byte plus one value byte, 2 in total.
        if (value.pinned != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.pinned)
        // No emptiness check, unlike the fields above, so an empty channel_id still costs a tag
        // byte and a length byte.
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.channel_id)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: PinChatMessageRequest) {
        if (value.chat_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.chat_id)
        if (value.pinned != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.pinned)
        // Written without a check so that an empty channel_id keeps its presence on the wire.
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.channel_id)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: PinChatMessageRequest) {
        writer.writeBytes(value.unknownFields)
        // Reverse order: unknown bytes, then tag 3, 2 and 1, so the final bytes match the forward
        // encode.
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.channel_id)
        if (value.pinned != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.pinned)
        if (value.chat_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.chat_id)
      }

      public override fun decode(reader: ProtoReader): PinChatMessageRequest {
        var chat_id: String = ""
        var pinned: Boolean = false
        // Starts as null rather than empty, so a message without tag 3 decodes with channel_id
        // null.
        var channel_id: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> chat_id = ProtoAdapter.STRING.decode(reader)
            2 -> pinned = ProtoAdapter.BOOL.decode(reader)
            3 -> channel_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PinChatMessageRequest(
          chat_id = chat_id,
          pinned = pinned,
          channel_id = channel_id,
          unknownFields = unknownFields
        )
      }

      // Drops only the unknown bytes; chat_id, pinned and channel_id stay unchanged.
      public override fun redact(`value`: PinChatMessageRequest): PinChatMessageRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
