/*
 * Models a room as a proto3 message with an id, a title, two creation-time fields, a repeated list
 * of ActiveRecording and an optional room_uuid, and sizes, encodes, decodes and redacts it through
 * the companion ADAPTER. room_id, title and created_at follow proto3 identity rules: an empty
 * string or 0 is not written and decodes back to the same default. obsolete_created_at and
 * room_uuid are nullable and are written only when they are not null. Property declaration order
 * differs from tag order, but every encoder goes by tag number. Unknown tags seen while decoding
 * are kept and written after the known fields.
 */
package socket.room

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import com.squareup.wire.`internal`.sanitize
import java.time.Instant
import okio.ByteString

/**
 * Represents a Room.
 */
public class Room(
  room_id: String = "",
  title: String = "",
  obsolete_created_at: Instant? = null,
  created_at: Long = 0L,
  active_recordings: List<ActiveRecording> = emptyList(),
  room_uuid: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Room, Nothing>(ADAPTER, unknownFields) {
  /**
   * A unique identifier of the room.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "roomId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  /**
   * With OMIT_IDENTITY, "" is never written, so a room with an empty id and one whose bytes lack
   * tag 1 are equal after decoding.
   */
  public val room_id: String = room_id

  /**
   * The title of this room.
   */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val title: String = title

  /**
   * The Instant when this room was created.
   */
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
    jsonName = "obsoleteCreatedAt",
    schemaIndex = 2,
  )
  /**
   * This field is nullable with no OMIT_IDENTITY label, so null means absent and any non-null
   * Instant, even one at the epoch, is written under tag 3.
   */
  public val obsolete_created_at: Instant? = obsolete_created_at

  /**
   * The time when this room was created.
   */
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    jsonName = "createdAt",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  /**
   * Carried as uint64 in a signed Long, so wire values above Long.MAX_VALUE come back as negative
   * numbers. 0 counts as not set and is skipped when encoding.
   */
  public val created_at: Long = created_at

  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "roomUuid",
    schemaIndex = 5,
  )
  /**
   * Unlike room_id, this string is nullable. Null is not written, but "" is written under tag 6
   * and decodes back as "" rather than null.
   */
  public val room_uuid: String? = room_uuid

  /**
   * The recordings currently active in this room.
   */
  @field:WireField(
    tag = 5,
    adapter = "socket.room.ActiveRecording#ADAPTER",
    jsonName = "activeRecordings",
    label = WireField.Label.REPEATED,
    schemaIndex = 4,
  )
  /**
   * Kept as an immutable copy. An empty list writes no tag-5 entries.
   */
  public val active_recordings: List<ActiveRecording> = immutableCopyOf("active_recordings", active_recordings)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Room) return false
    if (unknownFields != other.unknownFields) return false
    if (room_id != other.room_id) return false
    if (title != other.title) return false
    if (obsolete_created_at != other.obsolete_created_at) return false
    if (created_at != other.created_at) return false
    if (active_recordings != other.active_recordings) return false
    if (room_uuid != other.room_uuid) return false
    return true
  }

  override fun hashCode(): Int {
    // The result is cached in super.hashCode, and 0 means not yet computed. A null nullable field
    // adds 0, so null and a missing value hash alike.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + room_id.hashCode()
      result = result * 37 + title.hashCode()
      result = result * 37 + (obsolete_created_at?.hashCode() ?: 0)
      result = result * 37 + created_at.hashCode()
      result = result * 37 + active_recordings.hashCode()
      result = result * 37 + (room_uuid?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // room_id, title and created_at are always printed, even at their defaults, and strings pass
    // through sanitize first. The nullable fields and the list are printed only when present.
    result += """room_id=${sanitize(room_id)}"""
    result += """title=${sanitize(title)}"""
    if (obsolete_created_at != null) result += """obsolete_created_at=$obsolete_created_at"""
    result += """created_at=$created_at"""
    if (active_recordings.isNotEmpty()) result += """active_recordings=$active_recordings"""
    if (room_uuid != null) result += """room_uuid=${sanitize(room_uuid)}"""
    return result.joinToString(prefix = "Room{", separator = ", ", postfix = "}")
  }

  public fun copy(
    room_id: String = this.room_id,
    title: String = this.title,
    obsolete_created_at: Instant? = this.obsolete_created_at,
    created_at: Long = this.created_at,
    active_recordings: List<ActiveRecording> = this.active_recordings,
    room_uuid: String? = this.room_uuid,
    unknownFields: ByteString = this.unknownFields,
  ): Room = Room(room_id, title, obsolete_created_at, created_at, active_recordings, room_uuid,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Room> = object : ProtoAdapter<Room>(
      FieldEncoding.LENGTH_DELIMITED, 
      Room::class, 
      "type.googleapis.com/socket.room.Room", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(value: Room): Int {
        var size = value.unknownFields.size
        // Each check here must match the one in both encode methods. If they differ, the size
        // computed for a nested Room disagrees with the bytes actually written and the output is
        // corrupted.
        if (value.room_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
        if (value.title != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.title)
        // encodedSizeWithTag returns 0 for a null value, so the nullable fields need no explicit
        // check here or in encode.
        size += ProtoAdapter.INSTANT.encodedSizeWithTag(3, value.obsolete_created_at)
        if (value.created_at != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(4, value.created_at)
        size += ActiveRecording.ADAPTER.asRepeated().encodedSizeWithTag(5, value.active_recordings)
        size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.room_uuid)
        return size
      }

      override fun encode(writer: ProtoWriter, value: Room) {
        if (value.room_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id)
        if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title)
        ProtoAdapter.INSTANT.encodeWithTag(writer, 3, value.obsolete_created_at)
        if (value.created_at != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.created_at)
        ActiveRecording.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.active_recordings)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.room_uuid)
        writer.writeBytes(value.unknownFields)
      }

      // The writer prepends, so the unknown bytes written first end up last, and tag 1 written
      // last ends up first. The result matches the forward encode: tags 1 through 6, then the
      // unknown fields.
      override fun encode(writer: ReverseProtoWriter, value: Room) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.room_uuid)
        ActiveRecording.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.active_recordings)
        if (value.created_at != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 4, value.created_at)
        ProtoAdapter.INSTANT.encodeWithTag(writer, 3, value.obsolete_created_at)
        if (value.title != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title)
        if (value.room_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id)
      }

      override fun decode(reader: ProtoReader): Room {
        var room_id: String = ""
        var title: String = ""
        var obsolete_created_at: Instant? = null
        var created_at: Long = 0L
        var room_uuid: String? = null
        val active_recordings = mutableListOf<ActiveRecording>()
        // For single-value tags, a later occurrence overwrites an earlier one, so the last value
        // wins. Tag 5 appends instead.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> room_id = ProtoAdapter.STRING.decode(reader)
            2 -> title = ProtoAdapter.STRING.decode(reader)
            3 -> obsolete_created_at = ProtoAdapter.INSTANT.decode(reader)
            4 -> created_at = ProtoAdapter.UINT64.decode(reader)
            5 -> active_recordings.add(ActiveRecording.ADAPTER.decode(reader))
            6 -> room_uuid = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Room(
          room_id = room_id,
          title = title,
          obsolete_created_at = obsolete_created_at,
          created_at = created_at,
          room_uuid = room_uuid,
          active_recordings = active_recordings,
          unknownFields = unknownFields
        )
      }

      // room_id, title, created_at and room_uuid pass through unchanged. The Instant and each
      // recording are redacted by their own adapters, and the unknown bytes are dropped.
      override fun redact(value: Room): Room = value.copy(
        obsolete_created_at = value.obsolete_created_at?.let(ProtoAdapter.INSTANT::redact),
        active_recordings = value.active_recordings.redactElements(ActiveRecording.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
