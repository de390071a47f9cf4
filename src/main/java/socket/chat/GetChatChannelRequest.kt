/*
 * Represents a proto3 request that names one chat channel by its string id and converts it to and
 * from wire bytes through the companion ADAPTER. The id defaults to the empty string, which is the
 * proto3 default value and so is never written; decoding bytes without field 1 yields that same
 * empty id. Tags other than 1 are kept in unknownFields and written back unchanged on encode.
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

public class GetChatChannelRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "chatChannelId",
    schemaIndex = 0,
  )
  public val chatChannelId: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetChatChannelRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Any call fails with an AssertionError, so a request with a different id is made with copy.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetChatChannelRequest) return false
    // Unrecognised bytes count toward equality, so equal ids alone do not make two requests equal.
    if (unknownFields != other.unknownFields) return false
    if (chatChannelId != other.chatChannelId) return false
    return true
  }

  public override fun hashCode(): Int {
    // Zero marks the cached hash as not yet computed; for example, unknown-field hash 3 and id
    // hash 4 give 3 * 37 + 4 = 115, which is stored for later calls.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + chatChannelId.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // The id is printed even when empty, giving chat_channel_id= with nothing after it, and it
    // goes through sanitize first.
    result += """chat_channel_id=${sanitize(chatChannelId)}"""
    return result.joinToString(prefix = "GetChatChannelRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(chatChannelId: String = this.chatChannelId, unknownFields: ByteString = this.unknownFields): GetChatChannelRequest = GetChatChannelRequest(chatChannelId, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetChatChannelRequest> = object : ProtoAdapter<GetChatChannelRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetChatChannelRequest::class, 
      "type.googleapis.com/socket.chat.GetChatChannelRequest", 
      Syntax.PROTO_3, 
      null, 
      "socket/chat_channel.proto"
    ) {
      public override fun encodedSize(`value`: GetChatChannelRequest): Int {
        var size = value.unknownFields.size
        // An empty id adds nothing; otherwise it costs one key byte, a length varint and its UTF-8
        // bytes, so "abc" adds 1 + 1 + 3 = 5.
        if (value.chatChannelId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.chatChannelId)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: GetChatChannelRequest) {
        if (value.chatChannelId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.chatChannelId)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: GetChatChannelRequest) {
        writer.writeBytes(value.unknownFields)
        // The reverse writer builds output back to front, so the id written last still comes
        // before the unknown bytes in the result.
        if (value.chatChannelId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.chatChannelId)
      }

      public override fun decode(reader: ProtoReader): GetChatChannelRequest {
        var chatChannelId: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each occurrence overwrites the variable, so if tag 1 appears more than once the last
            // value wins.
            1 -> chatChannelId = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetChatChannelRequest(
          chatChannelId = chatChannelId,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are cleared; the channel id is kept as it was.
      public override fun redact(`value`: GetChatChannelRequest): GetChatChannelRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
