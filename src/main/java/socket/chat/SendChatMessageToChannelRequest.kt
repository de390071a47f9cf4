/*
 * Holds a request to send one chat payload to a channel, and converts it to and from protobuf
 * bytes. The class keeps three proto3 scalar fields plus any unrecognized bytes read from the
 * wire. equals and hashCode cover all four, but toString leaves out unknownFields. The companion
 * ADAPTER does the conversion: decode reads tagged fields into locals and builds a new instance,
 * the two encode methods and encodedSize skip fields that hold their default value, and redact
 * returns a copy with unknownFields cleared. Instances are immutable, so copy is the way to change
 * a field.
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

public class SendChatMessageToChannelRequest(
  channel_id: String = "",
  payloadType: Int = 0,
  payload: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SendChatMessageToChannelRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Tag 1 on the wire. Under OMIT_IDENTITY an empty string is never written, so a decoded message
   * cannot tell an empty channel id from an absent one.
   */
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "channelId",
    schemaIndex = 0,
  )
  public val channelId: String = channel_id

  /**
   * Encoded as a protobuf int32 varint. 0 is omitted, 5 costs 2 bytes with its tag, and a negative
   * value such as -1 is sign-extended to a 10-byte varint, which makes 11 bytes in all.
   */
  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "payloadType",
    schemaIndex = 1,
  )
  public val payloadType: Int = payloadType

  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val payload: String = payload

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin. A Java caller that reaches it always gets an AssertionError, so copy is
   * the way to derive a changed message.
   */
  public override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SendChatMessageToChannelRequest) return false
    // unknownFields takes part in equality, so two requests with equal known fields but different
    // unrecognized bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (channelId != other.channelId) return false
    if (payloadType != other.payloadType) return false
    if (payload != other.payload) return false
    return true
  }

  public override fun hashCode(): Int {
    // The result is cached in the base-class field, where 0 means not yet computed. A message
    // whose hash works out to exactly 0 is therefore recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + channelId.hashCode()
      result = result * 37 + payloadType.hashCode()
      result = result * 37 + payload.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // channel_id and payload are always printed, even when empty.
    result += """channel_id=${sanitize(channelId)}"""
    result += """payload_type=$payloadType"""
    result += """payload=${sanitize(payload)}"""
    return result.joinToString(prefix = "SendChatMessageToChannelRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(
    channel_id: String = this.channelId,
    payloadType: Int = this.payloadType,
    payload: String = this.payload,
    unknownFields: ByteString = this.unknownFields,
  ): SendChatMessageToChannelRequest = SendChatMessageToChannelRequest(channel_id, payloadType,
      payload, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SendChatMessageToChannelRequest> = object :
        ProtoAdapter<SendChatMessageToChannelRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      SendChatMessageToChannelRequest::class, 
      "type.googleapis.com/socket.chat.SendChatMessageToChannelRequest",
      Syntax.PROTO_3,
      null,
      "socket/chat.proto"
    ) {
      public override fun decode(reader: ProtoReader): SendChatMessageToChannelRequest {
        var channelId: String = ""
        var payloadType: Int = 0
        var payload: String = ""
        // beginMessage must be paired with endMessageAndGetUnknownFields below. Between the two
        // calls, readUnknownField keeps the bytes of unrecognized tags so that they survive a
        // decode and re-encode.
        val unknownFields = reader.beginMessage()
        while (true) {
          // -1 marks the end of this message's bytes. A tag seen twice overwrites the earlier
          // value, so the last occurrence wins.
          val tag = reader.nextTag()
          when (tag) {
            -1 -> break
            1 -> channelId = ProtoAdapter.STRING.decode(reader)
            2 -> payloadType = ProtoAdapter.INT32.decode(reader)
            3 -> payload = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SendChatMessageToChannelRequest(
          channel_id = channelId,
          payloadType = payloadType,
          payload = payload,
          unknownFields = reader.endMessageAndGetUnknownFields(unknownFields)
        )
      }

      public override fun encode(writer: ProtoWriter, `value`: SendChatMessageToChannelRequest) {
        // Fields are written in ascending tag order, and the preserved unknown bytes go last. For
        // channelId "ab" this writes one key byte, one length byte and two data bytes.
        if (value.channelId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.channelId)
        if (value.payloadType != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.payloadType)
        if (value.payload != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.payload)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: SendChatMessageToChannelRequest) {
        // The reverse writer fills its buffer from the end, so its calls run in the opposite order
        // to the forward encode. The output bytes come out the same: tag 1 first and the unknown
        // bytes last.
        writer.writeBytes(value.unknownFields)
        if (value.payload != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.payload)
        if (value.payloadType != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.payloadType)
        if (value.channelId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.channelId)
      }

      public override fun encodedSize(`value`: SendChatMessageToChannelRequest): Int {
        // Must match what encode writes, field by field, with the same default checks. For
        // example, channelId "ab" and payloadType 5 with no unknown bytes give 4 + 2 = 6.
        var size = value.unknownFields.size
        if (value.channelId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.channelId)
        if (value.payloadType != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.payloadType)
        if (value.payload != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.payload)
        return size
      }

      // Only unknownFields is dropped. channelId, payloadType and payload are kept as they are,
      // because no field is marked for redaction.
      public override fun redact(`value`: SendChatMessageToChannelRequest): SendChatMessageToChannelRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed serial version for Java serialization of the message.
    private const val serialVersionUID: Long = 0L
  }
}
