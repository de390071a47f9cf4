/*
 * Immutable proto3 message with one string field, channel_index, plus any unrecognized wire bytes,
 * read and written only through the companion ADAPTER. channel_index sits at tag 1 here, not the
 * tag 3 the request uses for a field of the same name. The empty string is the omitted default:
 * encodedSize and both encode paths give it no bytes, and decode turns a missing tag into an empty
 * string. Unknown tags kept on decode are written back after the known field.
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

public class MarkChannelIndexAsReadResponse(
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "channelIndex",
    schemaIndex = 0,
  )
  public val channel_index: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<MarkChannelIndexAsReadResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError and cannot be called from Kotlin; copy replaces it.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is MarkChannelIndexAsReadResponse) return false
    // Unknown bytes take part in equality, so two responses with the same channel_index but
    // different unrecognized tags differ.
    if (unknownFields != other.unknownFields) return false
    if (channel_index != other.channel_index) return false
    return true
  }

  override fun hashCode(): Int {
    // The cached value lives in the base class; 0 means not yet computed and triggers the
    // calculation below.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + channel_index.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """channel_index=${sanitize(channel_index)}"""
    return result.joinToString(prefix = "MarkChannelIndexAsReadResponse{", separator = ", ", postfix
        = "}")
  }

  public fun copy(channel_index: String = this.channel_index, unknownFields: ByteString =
      this.unknownFields): MarkChannelIndexAsReadResponse =
      MarkChannelIndexAsReadResponse(channel_index, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<MarkChannelIndexAsReadResponse> = object :
        ProtoAdapter<MarkChannelIndexAsReadResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      MarkChannelIndexAsReadResponse::class, 
      "type.googleapis.com/socket.chat.MarkChannelIndexAsReadResponse", 
      PROTO_3, 
      null, 
      "socket/chat.proto"
    ) {
      public override fun encodedSize(`value`: MarkChannelIndexAsReadResponse): Int {
        // An empty channel_index adds nothing, so a default response with no unknown bytes has
        // size 0.
        var size = value.unknownFields.size
        if (value.channel_index != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.channel_index)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: MarkChannelIndexAsReadResponse) {
        if (value.channel_index != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.channel_index)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: MarkChannelIndexAsReadResponse) {
        // Reverse writing puts the unknown bytes down first so they end up after tag 1 in the
        // final output, matching the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.channel_index != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.channel_index)
      }

      public override fun decode(reader: ProtoReader): MarkChannelIndexAsReadResponse {
        var channel_index: String = ""
        // Any tag other than 1 goes to readUnknownField and ends up in the returned bytes; a
        // repeated tag 1 keeps the last value read.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> channel_index = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return MarkChannelIndexAsReadResponse(
          channel_index = channel_index,
          unknownFields = unknownFields
        )
      }

      // Clears only the unknown bytes; channel_index is left as it is.
      public override fun redact(`value`: MarkChannelIndexAsReadResponse): MarkChannelIndexAsReadResponse =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
