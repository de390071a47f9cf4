/*
 * Immutable proto3 message holding three string fields, channel_id, user_id and channel_index,
 * plus any unrecognized wire bytes, with the companion ADAPTER as its only path to and from binary
 * form. The constructor hands ADAPTER and the kept unknown bytes to the Message base. Encoding
 * skips any field equal to the empty string, and decoding restores a missing field to that same
 * empty default, so after a round trip an empty value and an absent one look the same. equals and
 * hashCode cover the three fields and the unknown bytes, while toString prints only the three
 * fields.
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

/**
 * Each field defaults to the empty string, which the OMIT_IDENTITY label marks as the value left
 * off the wire; unknownFields holds tags this class does not know, so they survive decoding and
 * re-encoding.
 */
public class MarkChannelIndexAsReadRequest(
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "channelId",
    schemaIndex = 0,
  )
  public val channel_id: String = "",
  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "userId",
    schemaIndex = 1,
  )
  public val user_id: String = "",
  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "channelIndex",
    schemaIndex = 2,
  )
  public val channel_index: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<MarkChannelIndexAsReadRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws and is hidden from Kotlin callers, so copy is the way to derive a changed
   * instance.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is MarkChannelIndexAsReadRequest) return false
    // Unknown bytes are compared before the fields, so two requests with equal fields but
    // different unrecognized tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (channel_id != other.channel_id) return false
    if (user_id != other.user_id) return false
    if (channel_index != other.channel_index) return false
    return true
  }

  override fun hashCode(): Int {
    // The base class caches the hash in super.hashCode, with 0 meaning not yet computed; a hash
    // that really comes out as 0 is therefore recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies the running value by 37 before adding the next field's hash, so
      // swapping two field values changes the result.
      result = result * 37 + channel_id.hashCode()
      result = result * 37 + user_id.hashCode()
      result = result * 37 + channel_index.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """channel_id=${sanitize(channel_id)}"""
    result += """user_id=${sanitize(user_id)}"""
    result += """channel_index=${sanitize(channel_index)}"""
    return result.joinToString(prefix = "MarkChannelIndexAsReadRequest{", separator = ", ", postfix
        = "}")
  }

  public fun copy(
    channel_id: String = this.channel_id,
    user_id: String = this.user_id,
    channel_index: String = this.channel_index,
    unknownFields: ByteString = this.unknownFields,
  ): MarkChannelIndexAsReadRequest = MarkChannelIndexAsReadRequest(channel_id, user_id,
      channel_index, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<MarkChannelIndexAsReadRequest> = object :
        ProtoAdapter<MarkChannelIndexAsReadRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      MarkChannelIndexAsReadRequest::class, 
      "type.googleapis.com/socket.chat.MarkChannelIndexAsReadRequest", 
      PROTO_3, 
      null, 
      "socket/chat.proto"
    ) {
      public override fun encodedSize(`value`: MarkChannelIndexAsReadRequest): Int {
        // Size starts from the raw unknown bytes and adds each non-empty field with its tag;
        // channel_id "ab" adds 4 bytes: one tag byte, one length byte and two characters.
        var size = value.unknownFields.size
        if (value.channel_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.channel_id)
        if (value.user_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id)
        if (value.channel_index != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(3, value.channel_index)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: MarkChannelIndexAsReadRequest) {
        // Fields go out in ascending tag order with the unknown bytes last, which is the layout
        // whose length encodedSize adds up.
        if (value.channel_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.channel_id)
        if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id)
        if (value.channel_index != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.channel_index)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: MarkChannelIndexAsReadRequest) {
        // The reverse writer builds output from the end backward, so the steps run in the opposite
        // order: unknown bytes first and tag 1 last give the same byte layout as the forward
        // encode.
        writer.writeBytes(value.unknownFields)
        if (value.channel_index != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.channel_index)
        if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id)
        if (value.channel_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.channel_id)
      }

      public override fun decode(reader: ProtoReader): MarkChannelIndexAsReadRequest {
        var channel_id: String = ""
        var user_id: String = ""
        var channel_index: String = ""
        // forEachTag visits every tag and returns the bytes collected by readUnknownField; a tag
        // seen twice keeps its last value, and a tag never seen leaves the empty default.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> channel_id = ProtoAdapter.STRING.decode(reader)
            2 -> user_id = ProtoAdapter.STRING.decode(reader)
            3 -> channel_index = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return MarkChannelIndexAsReadRequest(
          channel_id = channel_id,
          user_id = user_id,
          channel_index = channel_index,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; the three string fields are kept unchanged.
      public override fun redact(`value`: MarkChannelIndexAsReadRequest): MarkChannelIndexAsReadRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
