/*
 * Holds one meeting peer as five optional text fields (tags 1 to 5) plus any unrecognized bytes,
 * and converts it to and from the protobuf wire format through the ADAPTER in its companion.
 * Decoding walks the tags into local variables and then builds an instance. Encoding writes each
 * non-null field with its tag and then the kept unknown bytes, so fields this schema does not know
 * survive a decode-encode round trip. equals, hashCode and toString all cover the same five fields
 * plus the unknown bytes. Every property is read-only, so copy is how a changed instance is made.
 */
package socket.room

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Every field defaults to null, meaning absent: a null field adds no bytes when encoded and is
 * left out of toString.
 */
public class ConnectedMeetingPeer(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 0,
  )
  public val id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "displayName",
    schemaIndex = 1,
  )
  public val displayName: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "customParticipantId",
    schemaIndex = 2,
  )
  public val customParticipantId: String? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "presetId",
    schemaIndex = 3,
  )
  public val presetId: String? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "displayPictureUrl",
    schemaIndex = 4,
  )
  public val displayPictureUrl: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ConnectedMeetingPeer, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, because this type has no builder; the HIDDEN deprecation keeps Kotlin callers
   * from reaching it, so use the constructor or copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConnectedMeetingPeer) return false
    // Unknown bytes are part of equality, so two peers with identical fields but different
    // unrecognized data from the wire are not equal.
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (displayName != other.displayName) return false
    if (customParticipantId != other.customParticipantId) return false
    if (presetId != other.presetId) return false
    if (displayPictureUrl != other.displayPictureUrl) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode caches the result in the message, with 0 meaning not yet computed, so a hash
    // that really comes out as 0 is recomputed on each call. Each step is result * 37 + field
    // hash, with null counting as 0.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (id?.hashCode() ?: 0)
      result = result * 37 + (displayName?.hashCode() ?: 0)
      result = result * 37 + (customParticipantId?.hashCode() ?: 0)
      result = result * 37 + (presetId?.hashCode() ?: 0)
      result = result * 37 + (displayPictureUrl?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Only non-null fields appear, under their proto names; for example, a peer with just id "p1"
    // prints as ConnectedMeetingPeer{id=p1}.
    if (id != null) result += """id=${sanitize(id)}"""
    if (displayName != null) result += """display_name=${sanitize(displayName)}"""
    if (customParticipantId != null) result +=
        """custom_participant_id=${sanitize(customParticipantId)}"""
    if (presetId != null) result += """preset_id=${sanitize(presetId)}"""
    if (displayPictureUrl != null) result += """display_picture_url=${sanitize(displayPictureUrl)}"""
    return result.joinToString(prefix = "ConnectedMeetingPeer{", separator = ", ", postfix = "}")
  }

  public fun copy(
    id: String? = this.id,
    displayName: String? = this.displayName,
    customParticipantId: String? = this.customParticipantId,
    presetId: String? = this.presetId,
    displayPictureUrl: String? = this.displayPictureUrl,
    unknownFields: ByteString = this.unknownFields,
  ): ConnectedMeetingPeer = ConnectedMeetingPeer(id, displayName, customParticipantId, presetId,
      displayPictureUrl, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ConnectedMeetingPeer> = object :
        ProtoAdapter<ConnectedMeetingPeer>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConnectedMeetingPeer::class, 
      "type.googleapis.com/socket.room.ConnectedMeetingPeer", 
      Syntax.PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      // Counts the tag, the length prefix and the UTF-8 bytes of each present field; for example,
      // id "ab" adds 1 + 1 + 2 = 4 bytes, a null field adds 0, and the kept unknown bytes add
      // their own length.
      override fun encodedSize(`value`: ConnectedMeetingPeer): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.displayName)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.customParticipantId)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.presetId)
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.displayPictureUrl)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ConnectedMeetingPeer) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.displayName)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.customParticipantId)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.presetId)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.displayPictureUrl)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so it writes the unknown bytes first and
      // then the fields from tag 5 down to 1; the finished bytes then read in the same order the
      // forward encode produces.
      override fun encode(writer: ReverseProtoWriter, `value`: ConnectedMeetingPeer) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.displayPictureUrl)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.presetId)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.customParticipantId)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.displayName)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
      }

      override fun decode(reader: ProtoReader): ConnectedMeetingPeer {
        var id: String? = null
        var displayName: String? = null
        var customParticipantId: String? = null
        var presetId: String? = null
        var displayPictureUrl: String? = null
        // forEachTag reads until the message ends and returns the bytes of every tag routed to
        // readUnknownField. If a known tag repeats, the later value overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.STRING.decode(reader)
            2 -> displayName = ProtoAdapter.STRING.decode(reader)
            3 -> customParticipantId = ProtoAdapter.STRING.decode(reader)
            4 -> presetId = ProtoAdapter.STRING.decode(reader)
            5 -> displayPictureUrl = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ConnectedMeetingPeer(
          id = id,
          displayName = displayName,
          customParticipantId = customParticipantId,
          presetId = presetId,
          displayPictureUrl = displayPictureUrl,
          unknownFields = unknownFields
        )
      }

      // None of the five strings is marked for redaction, so redacting only drops the unknown
      // bytes.
      override fun redact(`value`: ConnectedMeetingPeer): ConnectedMeetingPeer = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
