/*
 * Immutable proto3 message describing a chat channel, plus the ProtoAdapter in its companion that
 * sizes, writes (forward and reverse), reads and redacts it. Fields labelled OMIT_IDENTITY are
 * left off the wire when they hold their default ("" or false), the nested message is skipped when
 * null, and display_picture_url is nullable so an empty string is still written. Bytes for tags
 * this type does not know are kept in unknownFields on decode and written back on encode. hashCode
 * is computed once and cached in the inherited hashCode field.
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
 * target_user_ids is a plain constructor parameter rather than a property so that the stored list
 * can be replaced by an immutable copy in the class body.
 */
public class ChatChannel(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "chatChannelId",
    schemaIndex = 0,
  )
  public val chat_channel_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "displayName",
    schemaIndex = 1,
  )
  public val display_name: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "displayPictureUrl",
    schemaIndex = 2,
  )
  public val display_picture_url: String? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val visibility: String = "",
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "isDirectMessage",
    schemaIndex = 4,
  )
  public val is_direct_message: Boolean = false,
  @field:WireField(
    tag = 6,
    adapter = "socket.chat.LatestMessageAndUnreadCount#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "latestMessageAndUnreadCount",
    schemaIndex = 5,
  )
  public val latest_message_and_unread_count: LatestMessageAndUnreadCount? = null,
  target_user_ids: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ChatChannel, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    jsonName = "targetUserIds",
    schemaIndex = 6,
  )
  // Storing an immutable copy means the mutable list that decode builds, or any list a caller
  // passes in, cannot change this message after construction.
  public val target_user_ids: List<String> = immutableCopyOf("target_user_ids", target_user_ids)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // Builders are hidden from Kotlin and this always throws AssertionError; use copy to derive a
  // changed message.
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ChatChannel) return false
    // unknownFields takes part in equality, so two messages with identical known fields but
    // different retained unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (chat_channel_id != other.chat_channel_id) return false
    if (display_name != other.display_name) return false
    if (display_picture_url != other.display_picture_url) return false
    if (visibility != other.visibility) return false
    if (is_direct_message != other.is_direct_message) return false
    if (latest_message_and_unread_count != other.latest_message_and_unread_count) return false
    if (target_user_ids != other.target_user_ids) return false
    return true
  }

  public override fun hashCode(): Int {
    // A cached value of 0 means the hash has not been computed yet; if the real hash happens to be
    // 0 it is simply recomputed on each call. Each field folds in as result * 37 + fieldHash, in
    // declaration order, starting from the unknownFields hash.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + chat_channel_id.hashCode()
      result = result * 37 + display_name.hashCode()
      result = result * 37 + (display_picture_url?.hashCode() ?: 0)
      result = result * 37 + visibility.hashCode()
      result = result * 37 + is_direct_message.hashCode()
      result = result * 37 + (latest_message_and_unread_count?.hashCode() ?: 0)
      result = result * 37 + target_user_ids.hashCode()
      hashCode = result
    }
    return result
  }

  // Null display_picture_url, null latest_message_and_unread_count and an empty target_user_ids
  // list are omitted, while the other fields are always printed even at their defaults; strings
  // pass through sanitize.
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """chat_channel_id=${sanitize(chat_channel_id)}"""
    result += """display_name=${sanitize(display_name)}"""
    if (display_picture_url != null) result += """display_picture_url=${sanitize(display_picture_url)}"""
    result += """visibility=${sanitize(visibility)}"""
    result += """is_direct_message=$is_direct_message"""
    if (latest_message_and_unread_count != null) result += """latest_message_and_unread_count=$latest_message_and_unread_count"""
    if (target_user_ids.isNotEmpty()) result += """target_user_ids=${sanitize(target_user_ids)}"""
    return result.joinToString(prefix = "ChatChannel{", separator = ", ", postfix = "}")
  }

  // Any list passed here goes through the constructor again and is copied there, so the caller may
  // keep mutating its own list.
  public fun copy(
    chat_channel_id: String = this.chat_channel_id,
    display_name: String = this.display_name,
    display_picture_url: String? = this.display_picture_url,
    visibility: String = this.visibility,
    is_direct_message: Boolean = this.is_direct_message,
    latest_message_and_unread_count: LatestMessageAndUnreadCount? = this.latest_message_and_unread_count,
    target_user_ids: List<String> = this.target_user_ids,
    unknownFields: ByteString = this.unknownFields,
  ): ChatChannel = ChatChannel(chat_channel_id, display_name, display_picture_url, visibility,
      is_direct_message, latest_message_and_unread_count, target_user_ids, unknownFields)

  public companion object {
    // Registered as length-delimited with its type URL, proto3 syntax and source proto path;
    // JvmField exposes it as a static field to Java callers.
    @JvmField
    public val ADAPTER: ProtoAdapter<ChatChannel> = object : ProtoAdapter<ChatChannel>(
      FieldEncoding.LENGTH_DELIMITED, 
      ChatChannel::class, 
      "type.googleapis.com/socket.chat.ChatChannel", 
      Syntax.PROTO_3, 
      null, 
      "socket/chat_channel.proto"
    ) {
      // The size must match what both encode overloads write byte for byte, so every skip
      // condition here mirrors the ones in encode.
      public override fun encodedSize(`value`: ChatChannel): Int {
        var size = value.unknownFields.size
        if (value.chat_channel_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.chat_channel_id)
        if (value.display_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.display_name)
        // No emptiness check here: the nullable field is written whenever it is non-null, even as
        // "", and a null value contributes no bytes.
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.display_picture_url)
        if (value.visibility != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.visibility)
        if (value.is_direct_message != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(5, value.is_direct_message)
        if (value.latest_message_and_unread_count != null) size += LatestMessageAndUnreadCount.ADAPTER.encodedSizeWithTag(6,
            value.latest_message_and_unread_count)
        // The repeated adapter sizes one tag-7 record per id; an empty list adds nothing.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(7, value.target_user_ids)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: ChatChannel) {
        if (value.chat_channel_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.chat_channel_id)
        if (value.display_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.display_name)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.display_picture_url)
        if (value.visibility != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.visibility)
        if (value.is_direct_message != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5,
            value.is_direct_message)
        if (value.latest_message_and_unread_count != null) LatestMessageAndUnreadCount.ADAPTER.encodeWithTag(writer, 6,
            value.latest_message_and_unread_count)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 7, value.target_user_ids)
        // Unknown fields are appended after all known fields.
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the back, so fields are emitted in reverse tag
      // order with unknownFields first; the resulting bytes match the forward encode, tags 1
      // through 7 followed by unknown fields.
      public override fun encode(writer: ReverseProtoWriter, `value`: ChatChannel) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 7, value.target_user_ids)
        if (value.latest_message_and_unread_count != null) LatestMessageAndUnreadCount.ADAPTER.encodeWithTag(writer, 6,
            value.latest_message_and_unread_count)
        if (value.is_direct_message != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5,
            value.is_direct_message)
        if (value.visibility != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.visibility)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.display_picture_url)
        if (value.display_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.display_name)
        if (value.chat_channel_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.chat_channel_id)
      }

      // Every local starts at its field default, so a tag absent from the input (as omitted by
      // encode) yields the default value.
      public override fun decode(reader: ProtoReader): ChatChannel {
        var chatChannelId: String = ""
        var displayName: String = ""
        var displayPictureUrl: String? = null
        var visibility: String = ""
        var isDirectMessage: Boolean = false
        var latestMessageAndUnreadCount: LatestMessageAndUnreadCount? = null
        val targetUserIds = mutableListOf<String>()
        // forEachTag calls the block once per field tag and returns the bytes collected by
        // readUnknownField for the else branch.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If a scalar tag appears more than once, the last occurrence overwrites earlier ones.
            1 -> chatChannelId = ProtoAdapter.STRING.decode(reader)
            2 -> displayName = ProtoAdapter.STRING.decode(reader)
            3 -> displayPictureUrl = ProtoAdapter.STRING.decode(reader)
            4 -> visibility = ProtoAdapter.STRING.decode(reader)
            5 -> isDirectMessage = ProtoAdapter.BOOL.decode(reader)
            // A later tag-6 occurrence replaces the previously decoded nested message instead of
            // merging with it.
            6 -> latestMessageAndUnreadCount = LatestMessageAndUnreadCount.ADAPTER.decode(reader)
            // Each tag-7 record appends one id, keeping wire order; for example records "a" then
            // "b" give ["a", "b"].
            7 -> targetUserIds.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return ChatChannel(
          chat_channel_id = chatChannelId,
          display_name = displayName,
          display_picture_url = displayPictureUrl,
          visibility = visibility,
          is_direct_message = isDirectMessage,
          latest_message_and_unread_count = latestMessageAndUnreadCount,
          target_user_ids = targetUserIds,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses into the nested message and drops unknownFields; the other fields are
      // copied unchanged.
      public override fun redact(`value`: ChatChannel): ChatChannel = value.copy(
        latest_message_and_unread_count = value.latest_message_and_unread_count?.let(LatestMessageAndUnreadCount.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed serialization version for Java serialization of this message type.
    private const val serialVersionUID: Long = 0L
  }
}
