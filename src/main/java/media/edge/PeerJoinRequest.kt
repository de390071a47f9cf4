/*
 * Defines an immutable protobuf message for a peer's join request, with nine fields plus any bytes
 * for unrecognized tags, and a companion ADAPTER that sizes, writes, reads and redacts it.
 * Encoding goes through ADAPTER: encodedSize and both encode methods apply the same rule, skipping
 * prejoined when false and room_uuid when empty, while the nullable fields are left out when null.
 * decode walks the tags and keeps unknown ones, so re-encoding a decoded message preserves them.
 * equals, hashCode and toString each cover the nine fields, and hashCode caches its result.
 */
package media.edge

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import media.PeerRtpCapabilitites
import okio.ByteString

/**
 * The nullable fields let "absent" differ from "empty". prejoined and room_uuid use the proto3
 * defaults false and "" instead, so an explicitly empty room_uuid looks exactly like a missing one
 * on the wire. unknownFields is handed to Message and keeps bytes for tags this class does not
 * declare.
 */
class PeerJoinRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "displayName",
    schemaIndex = 0,
  )
  val display_name: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val prejoined: Boolean = false,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "roomUuid",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val room_uuid: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "meetingId",
    schemaIndex = 3,
  )
  val meeting_id: String? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    schemaIndex = 4,
  )
  val preset: ByteString? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "userId",
    schemaIndex = 5,
  )
  val user_id: String? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "organizationId",
    schemaIndex = 6,
  )
  val organization_id: String? = null,
  @field:WireField(
    tag = 8,
    adapter = "media.edge.GeoLocation#ADAPTER",
    schemaIndex = 7,
  )
  val location: GeoLocation? = null,
  @field:WireField(
    tag = 9,
    adapter = "media.PeerRtpCapabilitites#ADAPTER",
    schemaIndex = 8,
  )
  val capabilities: PeerRtpCapabilitites? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PeerJoinRequest, Nothing>(ADAPTER, unknownFields) {
  // Hidden from Kotlin callers, and always throws AssertionError. Derive changed instances with
  // copy instead.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // unknownFields is compared first, so two messages that differ only in unrecognized tags are not
  // equal. ByteString fields compare by content, not identity.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PeerJoinRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (display_name != other.display_name) return false
    if (prejoined != other.prejoined) return false
    if (room_uuid != other.room_uuid) return false
    if (meeting_id != other.meeting_id) return false
    if (preset != other.preset) return false
    if (user_id != other.user_id) return false
    if (organization_id != other.organization_id) return false
    if (location != other.location) return false
    if (capabilities != other.capabilities) return false
    return true
  }

  // The result is cached in the inherited hashCode field, where 0 means "not yet computed". A
  // message whose hash really is 0 is therefore recomputed on every call. Each step multiplies by
  // 37 and adds the next field in declaration order, with null adding 0 and Int overflow wrapping.
  // For example, prejoined = true adds 1231, which is then multiplied by 37 seven more times for
  // the fields after it.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (display_name?.hashCode() ?: 0)
      result = result * 37 + prejoined.hashCode()
      result = result * 37 + room_uuid.hashCode()
      result = result * 37 + (meeting_id?.hashCode() ?: 0)
      result = result * 37 + (preset?.hashCode() ?: 0)
      result = result * 37 + (user_id?.hashCode() ?: 0)
      result = result * 37 + (organization_id?.hashCode() ?: 0)
      result = result * 37 + (location?.hashCode() ?: 0)
      result = result * 37 + (capabilities?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  // Null fields are left out, but prejoined and room_uuid are always printed, even at their
  // defaults. Strings pass through sanitize, and unknownFields is never shown.
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (display_name != null) result += """display_name=${sanitize(display_name)}"""
    result += """prejoined=$prejoined"""
    result += """room_uuid=${sanitize(room_uuid)}"""
    if (meeting_id != null) result += """meeting_id=${sanitize(meeting_id)}"""
    if (preset != null) result += """preset=$preset"""
    if (user_id != null) result += """user_id=${sanitize(user_id)}"""
    if (organization_id != null) result += """organization_id=${sanitize(organization_id)}"""
    if (location != null) result += """location=$location"""
    if (capabilities != null) result += """capabilities=$capabilities"""
    return result.joinToString(prefix = "PeerJoinRequest{", separator = ", ", postfix = "}")
  }

  // A shallow copy whose parameters default to the current values. unknownFields carries over
  // unless it is replaced, as redact does.
  fun copy(
    display_name: String? = this.display_name,
    prejoined: Boolean = this.prejoined,
    room_uuid: String = this.room_uuid,
    meeting_id: String? = this.meeting_id,
    preset: ByteString? = this.preset,
    user_id: String? = this.user_id,
    organization_id: String? = this.organization_id,
    location: GeoLocation? = this.location,
    capabilities: PeerRtpCapabilitites? = this.capabilities,
    unknownFields: ByteString = this.unknownFields,
  ): PeerJoinRequest = PeerJoinRequest(display_name, prejoined, room_uuid, meeting_id, preset,
      user_id, organization_id, location, capabilities, unknownFields)

  companion object {
    // Exposed as a static field so that Java callers and the "Type#ADAPTER" strings in WireField
    // annotations can reach it. The message is length-delimited and proto3, and is identified by
    // its type URL and its .proto path.
    @JvmField
    val ADAPTER: ProtoAdapter<PeerJoinRequest> = object : ProtoAdapter<PeerJoinRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      PeerJoinRequest::class, 
      "type.googleapis.com/media.edge.PeerJoinRequest", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      // This must predict exactly the bytes encode writes, using the same skip conditions, because
      // enclosing messages use it for their length prefix. For example, room_uuid "abc" adds 1 tag
      // byte, 1 length byte and 3 data bytes, for 5 in total.
      override fun encodedSize(`value`: PeerJoinRequest): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.display_name)
        if (value.prejoined != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.prejoined)
        if (value.room_uuid != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(3, value.room_uuid)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.meeting_id)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(5, value.preset)
        size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.user_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.organization_id)
        size += GeoLocation.ADAPTER.encodedSizeWithTag(8, value.location)
        size += PeerRtpCapabilitites.ADAPTER.encodedSizeWithTag(9, value.capabilities)
        return size
      }

      // Tags are written in ascending order, and the raw unknown bytes are appended last.
      override fun encode(writer: ProtoWriter, `value`: PeerJoinRequest) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.display_name)
        if (value.prejoined != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.prejoined)
        if (value.room_uuid != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.room_uuid)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.meeting_id)
        ProtoAdapter.BYTES.encodeWithTag(writer, 5, value.preset)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.user_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.organization_id)
        GeoLocation.ADAPTER.encodeWithTag(writer, 8, value.location)
        PeerRtpCapabilitites.ADAPTER.encodeWithTag(writer, 9, value.capabilities)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the back, so the calls run in the opposite order.
      // unknownFields comes first and tag 1 last, which gives the same byte layout as the forward
      // encode.
      override fun encode(writer: ReverseProtoWriter, `value`: PeerJoinRequest) {
        writer.writeBytes(value.unknownFields)
        PeerRtpCapabilitites.ADAPTER.encodeWithTag(writer, 9, value.capabilities)
        GeoLocation.ADAPTER.encodeWithTag(writer, 8, value.location)
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.organization_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.user_id)
        ProtoAdapter.BYTES.encodeWithTag(writer, 5, value.preset)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.meeting_id)
        if (value.room_uuid != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.room_uuid)
        if (value.prejoined != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.prejoined)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.display_name)
      }

      // Each local starts at the field's default, so a tag missing from the input leaves that
      // default in place. If a tag repeats, the last value wins. For location and capabilities,
      // this means a later occurrence replaces the earlier message rather than merging with it.
      override fun decode(reader: ProtoReader): PeerJoinRequest {
        var display_name: String? = null
        var prejoined: Boolean = false
        var room_uuid: String = ""
        var meeting_id: String? = null
        var preset: ByteString? = null
        var user_id: String? = null
        var organization_id: String? = null
        var location: GeoLocation? = null
        var capabilities: PeerRtpCapabilitites? = null
        // forEachTag returns the bytes collected by readUnknownField, so unrecognized tags survive
        // a decode and re-encode round trip.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> display_name = ProtoAdapter.STRING.decode(reader)
            2 -> prejoined = ProtoAdapter.BOOL.decode(reader)
            3 -> room_uuid = ProtoAdapter.STRING.decode(reader)
            4 -> meeting_id = ProtoAdapter.STRING.decode(reader)
            5 -> preset = ProtoAdapter.BYTES.decode(reader)
            6 -> user_id = ProtoAdapter.STRING.decode(reader)
            7 -> organization_id = ProtoAdapter.STRING.decode(reader)
            8 -> location = GeoLocation.ADAPTER.decode(reader)
            9 -> capabilities = PeerRtpCapabilitites.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PeerJoinRequest(
          display_name = display_name,
          prejoined = prejoined,
          room_uuid = room_uuid,
          meeting_id = meeting_id,
          preset = preset,
          user_id = user_id,
          organization_id = organization_id,
          location = location,
          capabilities = capabilities,
          unknownFields = unknownFields
        )
      }

      // Only the nested location and capabilities are passed to their own adapters' redact, and
      // unknown bytes are dropped. The string and bytes fields, such as user_id and preset, are
      // kept as they are.
      override fun redact(`value`: PeerJoinRequest): PeerJoinRequest = value.copy(
        location = value.location?.let(GeoLocation.ADAPTER::redact),
        capabilities = value.capabilities?.let(PeerRtpCapabilitites.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixes the Java serialization version id of this message class at 0.
    private const val serialVersionUID: Long = 0L
  }
}
