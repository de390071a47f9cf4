/*
 * Carries an edit to a chat message as an immutable proto3 value: a chat identifier plus an
 * optional payload type, payload text, pinned flag and channel identifier, together with its Wire
 * adapter. Each optional field is nullable, with null meaning the tag was not present, while
 * chatId falls back to the empty string. The adapter's size, forward encode, reverse encode and
 * decode all walk tags 1 to 5 in step. A change to one field therefore has to be mirrored in each
 * of them, and also in equals, hashCode, toString and copy.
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

public class EditChatMessageRequest(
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
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    jsonName = "payloadType",
    schemaIndex = 1,
  )
  public val payloadType: Int? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 2,
  )
  public val payload: String? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    schemaIndex = 3,
  )
  public val pinned: Boolean? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "channelId",
    schemaIndex = 4,
  )
  public val channelId: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<EditChatMessageRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing =
      throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EditChatMessageRequest) return false
    // Unknown fields are compared first, so two requests with identical known fields still differ
    // if one carried extra tags from the input.
    if (unknownFields != other.unknownFields) return false
    if (chatId != other.chatId) return false
    if (payloadType != other.payloadType) return false
    if (payload != other.payload) return false
    if (pinned != other.pinned) return false
    if (channelId != other.channelId) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // Fills the cache in super.hashCode on first use, folding five fields in with factor 37. Each
    // null adds 0, so a payloadType of null and a payloadType of 0 contribute the same to the
    // hash, but equals still tells them apart.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + chatId.hashCode()
      result = result * 37 + (payloadType?.hashCode() ?: 0)
      result = result * 37 + (payload?.hashCode() ?: 0)
      result = result * 37 + (pinned?.hashCode() ?: 0)
      result = result * 37 + (channelId?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """chat_id=${sanitize(chatId)}"""
    // payloadType and pinned are printed raw; only the string fields go through sanitize.
    if (payloadType != null) result += """payload_type=$payloadType"""
    if (payload != null) result += """payload=${sanitize(payload)}"""
    if (pinned != null) result += """pinned=$pinned"""
    if (channelId != null) result += """channel_id=${sanitize(channelId)}"""
    return result.joinToString(prefix = "EditChatMessageRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps its current value, so copy(pinned = true) changes only the flag
   * and carries unknownFields over as well.
   */
  public fun copy(
    chatId: String = this.chatId,
    payloadType: Int? = this.payloadType,
    payload: String? = this.payload,
    pinned: Boolean? = this.pinned,
    channelId: String? = this.channelId,
    unknownFields: ByteString = this.unknownFields,
  ): EditChatMessageRequest = EditChatMessageRequest(chatId, payloadType, payload, pinned,
      channelId, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<EditChatMessageRequest> = object :
        ProtoAdapter<EditChatMessageRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      EditChatMessageRequest::class, 
      "type.googleapis.com/socket.chat.EditChatMessageRequest", 
      Syntax.PROTO_3, 
      null, 
      "socket/chat.proto"
    ) {
      override fun encodedSize(`value`: EditChatMessageRequest): Int {
        var size = value.unknownFields.size
        // Only chatId is guarded against its empty default; the four nullable fields go straight
        // to their adapters, the same calls both encode overloads make, so the counted size tracks
        // the bytes written.
        if (value.chatId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.chatId)
        size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.payloadType)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.payload)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.pinned)
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.channelId)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: EditChatMessageRequest) {
        if (value.chatId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.chatId)
        ProtoAdapter.INT32.encodeWithTag(writer, 2, value.payloadType)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.payload)
        ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.pinned)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.channelId)
        writer.writeBytes(value.unknownFields)
      }

      // Writes tags 5 down to 1 after the unknown bytes, the reverse of the forward encode, so
      // filling from the end gives the same field order.
      override fun encode(writer: ReverseProtoWriter, `value`: EditChatMessageRequest) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.channelId)
        ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.pinned)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.payload)
        ProtoAdapter.INT32.encodeWithTag(writer, 2, value.payloadType)
        if (value.chatId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.chatId)
      }

      override fun decode(reader: ProtoReader): EditChatMessageRequest {
        // A null left here means the tag never appeared, so a decoded pinned of null is distinct
        // from a decoded false.
        var chatId: String = ""
        var payloadType: Int? = null
        var payload: String? = null
        var pinned: Boolean? = null
        var channelId: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag overwrites the earlier value, so the last occurrence of each field
            // wins.
            1 -> chatId = ProtoAdapter.STRING.decode(reader)
            2 -> payloadType = ProtoAdapter.INT32.decode(reader)
            3 -> payload = ProtoAdapter.STRING.decode(reader)
            4 -> pinned = ProtoAdapter.BOOL.decode(reader)
            5 -> channelId = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return EditChatMessageRequest(
          chatId = chatId,
          payloadType = payloadType,
          payload = payload,
          pinned = pinned,
          channelId = channelId,
          unknownFields = unknownFields
        )
      }

      // Payload, pinned state and identifiers are all kept; only the unknown bytes are cleared.
      override fun redact(`value`: EditChatMessageRequest): EditChatMessageRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
