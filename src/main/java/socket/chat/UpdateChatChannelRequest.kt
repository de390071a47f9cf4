/*
 * Holds one proto3 request message to update a chat channel, built on the Wire runtime, and
 * converts it to and from the protobuf wire format. Constructing an instance fixes its values: the
 * list argument is copied, and `copy` or `ADAPTER.decode` are the ways to get new instances.
 * `equals`, `hashCode` and `toString` cover every known field plus `unknownFields`.
 * `unknownFields` holds tags that were read but not recognised, so they are written back out when
 * the message is encoded again.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * `chat_channel_id` uses implicit proto3 presence, so an empty string is its default and is never
 * put on the wire. The other scalars are nullable, and null means the field is absent from the
 * encoded bytes.
 */
class UpdateChatChannelRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "chatChannelId",
    schemaIndex = 0,
  )
  val chat_channel_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "displayName",
    schemaIndex = 1,
  )
  val display_name: String? = null,
  target_user_ids: List<String> = emptyList(),
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "displayPictureUrl",
    schemaIndex = 3,
  )
  val display_picture_url: String? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 4,
  )
  val visibility: String? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "isDirectMessage",
    schemaIndex = 5,
  )
  val is_direct_message: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<UpdateChatChannelRequest, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    jsonName = "targetUserIds",
    schemaIndex = 2,
  )
  /**
   * The caller's list is copied into an immutable list, so later changes to the list passed in do
   * not change this message. Tag 3 is repeated, so each element is written as its own tag-3 field.
   */
  val target_user_ids: List<String> = immutableCopyOf("target_user_ids", target_user_ids)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, and is hidden from Kotlin callers; use `copy` to derive a changed instance.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UpdateChatChannelRequest) return false
    // `unknownFields` is compared first, so two messages with the same known fields but different
    // preserved unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (chat_channel_id != other.chat_channel_id) return false
    if (display_name != other.display_name) return false
    if (target_user_ids != other.target_user_ids) return false
    if (display_picture_url != other.display_picture_url) return false
    if (visibility != other.visibility) return false
    if (is_direct_message != other.is_direct_message) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited `hashCode` field, with 0 meaning not yet computed; a
    // message whose hash really is 0 is recomputed on every call. Each field is folded in with
    // multiplier 37, and null fields add 0.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + chat_channel_id.hashCode()
      result = result * 37 + (display_name?.hashCode() ?: 0)
      result = result * 37 + target_user_ids.hashCode()
      result = result * 37 + (display_picture_url?.hashCode() ?: 0)
      result = result * 37 + (visibility?.hashCode() ?: 0)
      result = result * 37 + (is_direct_message?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // `chat_channel_id` is always printed, even when empty, while the other fields appear only
    // when non-null or non-empty. Strings pass through `sanitize`.
    result += """chat_channel_id=${sanitize(chat_channel_id)}"""
    if (display_name != null) result += """display_name=${sanitize(display_name)}"""
    if (target_user_ids.isNotEmpty()) result += """target_user_ids=${sanitize(target_user_ids)}"""
    if (display_picture_url != null) result +=
        """display_picture_url=${sanitize(display_picture_url)}"""
    if (visibility != null) result += """visibility=${sanitize(visibility)}"""
    if (is_direct_message != null) result += """is_direct_message=$is_direct_message"""
    return result.joinToString(prefix = "UpdateChatChannelRequest{", separator = ", ", postfix =
        "}")
  }

  /**
   * Each argument left out keeps the current value. The result goes through the constructor, so a
   * passed list is copied again.
   */
  fun copy(
    chat_channel_id: String = this.chat_channel_id,
    display_name: String? = this.display_name,
    target_user_ids: List<String> = this.target_user_ids,
    display_picture_url: String? = this.display_picture_url,
    visibility: String? = this.visibility,
    is_direct_message: Boolean? = this.is_direct_message,
    unknownFields: ByteString = this.unknownFields,
  ): UpdateChatChannelRequest = UpdateChatChannelRequest(chat_channel_id, display_name,
      target_user_ids, display_picture_url, visibility, is_direct_message, unknownFields)

  companion object {
    // The adapter is registered as length-delimited proto3 under the given type URL, naming
    // `socket/chat_channel.proto` as its source.
    @JvmField
    val ADAPTER: ProtoAdapter<UpdateChatChannelRequest> = object :
        ProtoAdapter<UpdateChatChannelRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      UpdateChatChannelRequest::class, 
      "type.googleapis.com/socket.chat.UpdateChatChannelRequest", 
      Syntax.PROTO_3, 
      null, 
      "socket/chat_channel.proto"
    ) {
      // This must count exactly the bytes that `encode` writes. An empty id adds nothing, each
      // null optional field adds 0, and an empty list adds 0. For example, an instance with only
      // `is_direct_message = true` sizes to 2 bytes: one tag byte and one value byte.
      override fun encodedSize(value: UpdateChatChannelRequest): Int {
        var size = value.unknownFields.size
        if (value.chat_channel_id != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(1, value.chat_channel_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.display_name)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.target_user_ids)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.display_picture_url)
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.visibility)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(6, value.is_direct_message)
        return size
      }

      override fun encode(writer: ProtoWriter, value: UpdateChatChannelRequest) {
        // Fields are written in ascending tag order, with the preserved unknown bytes appended
        // last.
        if (value.chat_channel_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.chat_channel_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.display_name)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.target_user_ids)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.display_picture_url)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.visibility)
        ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.is_direct_message)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: UpdateChatChannelRequest) {
        // `ReverseProtoWriter` fills its buffer from the end, so the calls run in the reverse
        // order of the forward `encode`. This yields the same byte layout: unknown bytes last and
        // tag 1 first.
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.is_direct_message)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.visibility)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.display_picture_url)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.target_user_ids)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.display_name)
        if (value.chat_channel_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.chat_channel_id)
      }

      override fun decode(reader: ProtoReader): UpdateChatChannelRequest {
        // The starting values match the constructor defaults, so any tag missing from the input
        // leaves that default in place.
        var chat_channel_id: String = ""
        var display_name: String? = null
        val target_user_ids = mutableListOf<String>()
        var display_picture_url: String? = null
        var visibility: String? = null
        var is_direct_message: Boolean? = null
        // Tags not matched here are kept by `readUnknownField`, and `forEachTag` returns them as
        // the `ByteString` stored in `unknownFields`.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If a non-repeated tag appears more than once, the last value read wins; each tag-3
            // occurrence appends one element.
            1 -> chat_channel_id = ProtoAdapter.STRING.decode(reader)
            2 -> display_name = ProtoAdapter.STRING.decode(reader)
            3 -> target_user_ids.add(ProtoAdapter.STRING.decode(reader))
            4 -> display_picture_url = ProtoAdapter.STRING.decode(reader)
            5 -> visibility = ProtoAdapter.STRING.decode(reader)
            6 -> is_direct_message = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UpdateChatChannelRequest(
          chat_channel_id = chat_channel_id,
          display_name = display_name,
          target_user_ids = target_user_ids,
          display_picture_url = display_picture_url,
          visibility = visibility,
          is_direct_message = is_direct_message,
          unknownFields = unknownFields
        )
      }

      // Only `unknownFields` is dropped. No field here is marked as redacted, so every known value
      // survives redaction.
      override fun redact(value: UpdateChatChannelRequest): UpdateChatChannelRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed serialization version id for this class.
    private const val serialVersionUID: Long = 0L
  }
}
