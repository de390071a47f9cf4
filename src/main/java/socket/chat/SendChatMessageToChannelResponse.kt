/*
 * Carries the result of sending a chat message: one optional ChatMessage plus any preserved
 * unknown bytes, with protobuf conversion done by the companion ADAPTER. Null stands for an absent
 * message everywhere: equals compares it as a value, hashCode counts it as 0, toString leaves it
 * out and the encoders skip it. Decoding, encoding, sizing and redaction of the nested value are
 * all handed to ChatMessage.ADAPTER, so this class only places that value under tag 1.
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

public class SendChatMessageToChannelResponse(
  message: ChatMessage? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SendChatMessageToChannelResponse, Nothing>(ADAPTER, unknownFields) {
  @WireField(
    tag = 1,
    adapter = "socket.chat.ChatMessage#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  /**
   * Only null counts as absent. Any non-null ChatMessage, even one with default contents, is
   * passed to ChatMessage.ADAPTER under tag 1.
   */
  public val message: ChatMessage? = message

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin. Java callers always get an AssertionError, so use copy instead.
   */
  public override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SendChatMessageToChannelResponse) return false
    // Unknown bytes are compared first, so responses whose preserved bytes differ are unequal even
    // when their messages match.
    if (unknownFields != other.unknownFields) return false
    if (message != other.message) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null message contributes 0. The total is cached as in the request class, and a hash of
      // exactly 0 is recomputed each time.
      result = result * 37 + (message?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // An absent message prints as an empty pair of braces after the class name.
    if (message != null) result += """message=$message"""
    return result.joinToString(prefix = "SendChatMessageToChannelResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(message: ChatMessage? = this.message, unknownFields: ByteString = this.unknownFields) =
      SendChatMessageToChannelResponse(message, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SendChatMessageToChannelResponse> = object :
        ProtoAdapter<SendChatMessageToChannelResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      SendChatMessageToChannelResponse::class, 
      "type.googleapis.com/socket.chat.SendChatMessageToChannelResponse",
      Syntax.PROTO_3,
      null,
      "socket/chat.proto"
    ) {
      public override fun decode(reader: ProtoReader): SendChatMessageToChannelResponse {
        var message: ChatMessage? = null
        // The unknown-field capture opened here is closed by endMessageAndGetUnknownFields once
        // tag -1 ends the loop.
        val unknownFields = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          when (tag) {
            -1 -> break
            // If tag 1 occurs more than once, the later message replaces the earlier one; nothing
            // is merged.
            1 -> message = ChatMessage.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SendChatMessageToChannelResponse(
          message = message,
          unknownFields = reader.endMessageAndGetUnknownFields(unknownFields)
        )
      }

      public override fun encode(writer: ProtoWriter, `value`: SendChatMessageToChannelResponse) {
        // The nested message is written before the preserved unknown bytes. The reverse encoder
        // below calls the same steps in the opposite order so that its bytes match.
        if (value.message != null) ChatMessage.ADAPTER.encodeWithTag(writer, 1, value.message)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: SendChatMessageToChannelResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.message != null) ChatMessage.ADAPTER.encodeWithTag(writer, 1, value.message)
      }

      public override fun encodedSize(`value`: SendChatMessageToChannelResponse): Int {
        var size = value.unknownFields.size
        // Sizes the nested message with its tag and length prefix through ChatMessage.ADAPTER,
        // plus the raw length of the unknown bytes.
        if (value.message != null) size += ChatMessage.ADAPTER.encodedSizeWithTag(1, value.message)
        return size
      }

      // Redaction goes into the nested value: the message passes through
      // ChatMessage.ADAPTER.redact, null stays null, and this level's unknown bytes are dropped.
      public override fun redact(`value`: SendChatMessageToChannelResponse): SendChatMessageToChannelResponse = value.copy(
        message = value.message?.let(ChatMessage.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed serial version for Java serialization of the message.
    private const val serialVersionUID: Long = 0L
  }
}
