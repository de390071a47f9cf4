/*
 * Defines an immutable proto3 message describing one peer, with a companion adapter that turns it
 * into protobuf bytes and back through the Wire runtime. Encoding first asks encodedSize for the
 * byte count, then one of the two encode methods writes the fields; both apply the same skip rules
 * so the counted and written bytes agree. Decoding fills local defaults tag by tag and builds one
 * Peer at the end. Bytes for tags this class does not know travel in unknownFields, so they
 * survive a decode and re-encode, and they also take part in equality and hashing.
 */
package socket.room

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoAdapter.EnumConstantNotFoundException
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * Fields labelled OMIT_IDENTITY use proto3 implicit presence: an empty string or false is never
 * written, so it cannot be told apart from an absent field. The nullable fields without that label
 * use explicit presence: null means absent, while a non-null empty string is still written.
 */
public class Peer(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "peerId",
    schemaIndex = 0,
  )
  @JvmField
  public val peerId: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "userId",
    schemaIndex = 1,
  )
  @JvmField
  public val userId: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "displayName",
    schemaIndex = 2,
  )
  @JvmField
  public val displayName: String = "",
  @field:WireField(
    tag = 4,
    adapter = "socket.room.StageType#ADAPTER",
    jsonName = "stageType",
    schemaIndex = 3,
  )
  @JvmField
  public val stageType: StageType? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "customParticipantId",
    schemaIndex = 4,
  )
  @JvmField
  public val customParticipantId: String? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "presetId",
    schemaIndex = 5,
  )
  @JvmField
  public val presetId: String? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "displayPictureUrl",
    schemaIndex = 6,
  )
  @JvmField
  public val displayPictureUrl: String? = null,
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 7,
  )
  @JvmField
  public val waitlisted: Boolean = false,
  @field:WireField(
    tag = 9,
    adapter = "socket.room.PeerFlags#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 8,
  )
  @JvmField
  public val flags: PeerFlags? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Peer, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // Always throws, so no Peer instance ever hands out a builder; it is hidden from Kotlin callers,
  // and Java callers that reach it get the AssertionError.
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Peer) return false
    // Unknown bytes are compared too, so two peers with identical known fields but different
    // unrecognised tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (peerId != other.peerId) return false
    if (userId != other.userId) return false
    if (displayName != other.displayName) return false
    if (stageType != other.stageType) return false
    if (customParticipantId != other.customParticipantId) return false
    if (presetId != other.presetId) return false
    if (displayPictureUrl != other.displayPictureUrl) return false
    if (waitlisted != other.waitlisted) return false
    if (flags != other.flags) return false
    return true
  }

  public override fun hashCode(): Int {
    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed; a
    // peer whose real hash is 0 is therefore recomputed on every call, though the value stays the
    // same.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies the running value by 37 and adds the next field's hash; a null field
      // adds 0, so a peer with no stage type adds only the multiplication at that step.
      result = result * 37 + peerId.hashCode()
      result = result * 37 + userId.hashCode()
      result = result * 37 + displayName.hashCode()
      result = result * 37 + (stageType?.hashCode() ?: 0)
      result = result * 37 + (customParticipantId?.hashCode() ?: 0)
      result = result * 37 + (presetId?.hashCode() ?: 0)
      result = result * 37 + (displayPictureUrl?.hashCode() ?: 0)
      result = result * 37 + waitlisted.hashCode()
      result = result * 37 + (flags?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  // Strings go through sanitize and fields use their proto snake_case names; null optional fields
  // are left out, while the three strings and waitlisted are always listed.
  public override fun toString(): String = buildList {
    add("peer_id=${sanitize(peerId)}")
    add("user_id=${sanitize(userId)}")
    add("display_name=${sanitize(displayName)}")
    if (stageType != null) add("stage_type=$stageType")
    if (customParticipantId != null) add("custom_participant_id=${sanitize(customParticipantId)}")
    if (presetId != null) add("preset_id=${sanitize(presetId)}")
    if (displayPictureUrl != null) add("display_picture_url=${sanitize(displayPictureUrl)}")
    add("waitlisted=$waitlisted")
    if (flags != null) add("flags=$flags")
  }.joinToString(prefix = "Peer{", separator = ", ", postfix = "}")

  // Each argument defaults to this peer's current value, so copy(waitlisted = true) changes only
  // that field; unknownFields carry over unless replaced, and passing null clears an optional
  // field.
  public fun copy(
    peerId: String = this.peerId,
    userId: String = this.userId,
    displayName: String = this.displayName,
    stageType: StageType? = this.stageType,
    customParticipantId: String? = this.customParticipantId,
    presetId: String? = this.presetId,
    displayPictureUrl: String? = this.displayPictureUrl,
    waitlisted: Boolean = this.waitlisted,
    flags: PeerFlags? = this.flags,
    unknownFields: ByteString = this.unknownFields,
  ): Peer = Peer(peerId, userId, displayName, stageType, customParticipantId, presetId,
      displayPictureUrl, waitlisted, flags, unknownFields)

  public companion object {
    // Registered as length-delimited proto3 with a type URL and source file, so it can also be
    // nested in other messages or packed into Any.
    @JvmField
    public val ADAPTER: ProtoAdapter<Peer> = object : ProtoAdapter<Peer>(
      FieldEncoding.LENGTH_DELIMITED, 
      Peer::class, 
      "type.googleapis.com/socket.room.Peer", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      // Must give exactly the byte count that encode writes. Example: peerId "ab" costs one key
      // byte (tag 1, length-delimited), one length byte and two data bytes, 4 in all.
      public override fun encodedSize(`value`: Peer): Int {
        var size = value.unknownFields.size
        if (value.peerId != "") size += STRING.encodedSizeWithTag(1, value.peerId)
        if (value.userId != "") size += STRING.encodedSizeWithTag(2, value.userId)
        if (value.displayName != "") size += STRING.encodedSizeWithTag(3, value.displayName)
        // These fields are not checked for null here because the Wire adapter reports size 0 for a
        // null value and writes nothing for it.
        size += StageType.ADAPTER.encodedSizeWithTag(4, value.stageType)
        size += STRING.encodedSizeWithTag(5, value.customParticipantId)
        size += STRING.encodedSizeWithTag(6, value.presetId)
        size += STRING.encodedSizeWithTag(7, value.displayPictureUrl)
        // A true value costs two bytes, one key byte and one varint byte; false is skipped.
        if (value.waitlisted != false) size += BOOL.encodedSizeWithTag(8, value.waitlisted)
        if (value.flags != null) size += PeerFlags.ADAPTER.encodedSizeWithTag(9, value.flags)
        return size
      }

      // Writes tags in ascending order and appends the preserved unknown bytes last.
      public override fun encode(writer: ProtoWriter, `value`: Peer) {
        if (value.peerId != "") STRING.encodeWithTag(writer, 1, value.peerId)
        if (value.userId != "") STRING.encodeWithTag(writer, 2, value.userId)
        if (value.displayName != "") STRING.encodeWithTag(writer, 3, value.displayName)
        StageType.ADAPTER.encodeWithTag(writer, 4, value.stageType)
        STRING.encodeWithTag(writer, 5, value.customParticipantId)
        STRING.encodeWithTag(writer, 6, value.presetId)
        STRING.encodeWithTag(writer, 7, value.displayPictureUrl)
        if (value.waitlisted != false) BOOL.encodeWithTag(writer, 8, value.waitlisted)
        if (value.flags != null) PeerFlags.ADAPTER.encodeWithTag(writer, 9, value.flags)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the back, so fields are emitted in descending
      // order and the unknown bytes first; the finished bytes come out in the same order as the
      // forward encoder's.
      public override fun encode(writer: ReverseProtoWriter, `value`: Peer) {
        writer.writeBytes(value.unknownFields)
        if (value.flags != null) PeerFlags.ADAPTER.encodeWithTag(writer, 9, value.flags)
        if (value.waitlisted != false) BOOL.encodeWithTag(writer, 8, value.waitlisted)
        STRING.encodeWithTag(writer, 7, value.displayPictureUrl)
        STRING.encodeWithTag(writer, 6, value.presetId)
        STRING.encodeWithTag(writer, 5, value.customParticipantId)
        StageType.ADAPTER.encodeWithTag(writer, 4, value.stageType)
        if (value.displayName != "") STRING.encodeWithTag(writer, 3, value.displayName)
        if (value.userId != "") STRING.encodeWithTag(writer, 2, value.userId)
        if (value.peerId != "") STRING.encodeWithTag(writer, 1, value.peerId)
      }

      public override fun decode(reader: ProtoReader): Peer {
        // Locals start at the defaults, so a tag that never appears leaves its field at the
        // default; if a tag appears more than once, the later value replaces the earlier one.
        var peerId: String = ""
        var userId: String = ""
        var displayName: String = ""
        var stageType: StageType? = null
        var customParticipantId: String? = null
        var presetId: String? = null
        var displayPictureUrl: String? = null
        var waitlisted: Boolean = false
        var flags: PeerFlags? = null
        // forEachTag runs the block for each field key and returns the bytes gathered by
        // addUnknownField and readUnknownField.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> peerId = STRING.decode(reader)
            2 -> userId = STRING.decode(reader)
            3 -> displayName = STRING.decode(reader)
            4 -> try {
              stageType = StageType.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              // A stage type number with no matching enum constant is kept as a varint unknown
              // field instead of failing the decode, and stageType keeps its earlier value, null
              // if none was read.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            5 -> customParticipantId = STRING.decode(reader)
            6 -> presetId = STRING.decode(reader)
            7 -> displayPictureUrl = STRING.decode(reader)
            8 -> waitlisted = BOOL.decode(reader)
            // A nested message field, decoded by its own adapter from the length-delimited bytes.
            9 -> flags = PeerFlags.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Peer(
          peerId = peerId,
          userId = userId,
          displayName = displayName,
          stageType = stageType,
          customParticipantId = customParticipantId,
          presetId = presetId,
          displayPictureUrl = displayPictureUrl,
          waitlisted = waitlisted,
          flags = flags,
          unknownFields = unknownFields
        )
      }

      // Drops all unknown bytes and redacts the nested flags by their own adapter's rules; no
      // field of Peer itself is marked redacted, so the other values stay as they are.
      public override fun redact(`value`: Peer): Peer = value.copy(
        flags = value.flags?.let(PeerFlags.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixes the Java serialization version so serialized peers stay readable while this value is
    // unchanged.
    private const val serialVersionUID: Long = 0L
  }
}
