/*
 * Defines a protocol buffer (proto3) message that describes one session: identifiers, type and
 * status, participant counts, minutes consumed, several timestamp strings, a display name,
 * optional nested settings and an organization id. Instances are immutable; copy produces changed
 * versions, and equals, hashCode and toString cover every field. The companion ADAPTER converts
 * between instances and the wire format: encodedSize and the two encode methods write each field
 * only when it differs from its default, and decode rebuilds an instance from a reader. Bytes for
 * unrecognised tags are kept in unknownFields so they survive a decode and re-encode.
 */
package ai.gateway

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Every parameter defaults to its proto3 default (empty string, zero or null), so a message built
 * with no arguments encodes to zero bytes, apart from any unknownFields.
 */
public class SessionResponse(
  id: String = "",
  associatedId: String = "",
  type: String = "",
  status: String = "",
  liveParticipants: Int = 0,
  maxConcurrentParticipants: Int = 0,
  minutesConsumed: Float = 0f,
  startedAt: String = "",
  endedAt: String = "",
  createdAt: String = "",
  updatedAt: String = "",
  meetingDisplayName: String = "",
  settings: SessionSettings? = null,
  organizationId: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SessionResponse, Nothing>(ADAPTER, unknownFields) {
  /**
   * OMIT_IDENTITY means an empty id is never written, so after decoding an empty string and an
   * absent field look the same; this holds for all fourteen fields.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val id: String = id

  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "associatedId",
    schemaIndex = 1,
  )
  public val associatedId: String = associatedId

  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val type: String = type

  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val status: String = status

  /**
   * Encoded as a protobuf int32 varint, so any negative count costs ten bytes on the wire rather
   * than one to five.
   */
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "liveParticipants",
    schemaIndex = 4,
  )
  public val liveParticipants: Int = liveParticipants

  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "maxConcurrentParticipants",
    schemaIndex = 5,
  )
  public val maxConcurrentParticipants: Int = maxConcurrentParticipants

  /**
   * A value of 0f is skipped on encode, so a decoded message shows 0f whether the sender wrote
   * zero or left the field out.
   */
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "minutesConsumed",
    schemaIndex = 6,
  )
  public val minutesConsumed: Float = minutesConsumed

  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "startedAt",
    schemaIndex = 7,
  )
  public val startedAt: String = startedAt

  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "endedAt",
    schemaIndex = 8,
  )
  public val endedAt: String = endedAt

  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "createdAt",
    schemaIndex = 9,
  )
  public val createdAt: String = createdAt

  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "updatedAt",
    schemaIndex = 10,
  )
  public val updatedAt: String = updatedAt

  @field:WireField(
    tag = 12,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "meetingDisplayName",
    schemaIndex = 11,
  )
  public val meetingDisplayName: String = meetingDisplayName

  /**
   * Nested message at tag 13; null stands for absent and is the only value skipped on encode, so
   * an empty SessionSettings is still written.
   */
  @field:WireField(
    tag = 13,
    adapter = "ai.gateway.SessionSettings#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 12,
  )
  public val settings: SessionSettings? = settings

  @field:WireField(
    tag = 14,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "organizationId",
    schemaIndex = 13,
  )
  public val organizationId: String = organizationId

  /**
   * Hidden from Kotlin callers; use copy to derive changed instances.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Calling this always throws AssertionError, so no code path can obtain a builder from this
   * class.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Two messages are equal only if their unknownFields bytes and all fourteen fields match;
   * settings is compared through its own equals, and two null settings count as equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SessionResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (associatedId != other.associatedId) return false
    if (type != other.type) return false
    if (status != other.status) return false
    if (liveParticipants != other.liveParticipants) return false
    if (maxConcurrentParticipants != other.maxConcurrentParticipants) return false
    if (minutesConsumed != other.minutesConsumed) return false
    if (startedAt != other.startedAt) return false
    if (endedAt != other.endedAt) return false
    if (createdAt != other.createdAt) return false
    if (updatedAt != other.updatedAt) return false
    if (meetingDisplayName != other.meetingDisplayName) return false
    if (settings != other.settings) return false
    if (organizationId != other.organizationId) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode slot; 0 marks "not yet computed", so a message
   * whose combined hash happens to be 0 is recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies the running value by 37 and adds the next field's hash, so the field
      // order here fixes the result; for example, 5 then 2 gives 5 * 37 + 2 = 187.
      result = result * 37 + id.hashCode()
      result = result * 37 + associatedId.hashCode()
      result = result * 37 + type.hashCode()
      result = result * 37 + status.hashCode()
      result = result * 37 + liveParticipants.hashCode()
      result = result * 37 + maxConcurrentParticipants.hashCode()
      result = result * 37 + minutesConsumed.hashCode()
      result = result * 37 + startedAt.hashCode()
      result = result * 37 + endedAt.hashCode()
      result = result * 37 + createdAt.hashCode()
      result = result * 37 + updatedAt.hashCode()
      result = result * 37 + meetingDisplayName.hashCode()
      // A null settings goes through Kotlin's nullable hashCode and adds 0 rather than throwing.
      result = result * 37 + settings.hashCode()
      result = result * 37 + organizationId.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Labels use the snake_case field names, and string values pass through sanitize; unknownFields
   * never appears in the output.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """id=${sanitize(id)}"""
    result += """associated_id=${sanitize(associatedId)}"""
    result += """type=${sanitize(type)}"""
    result += """status=${sanitize(status)}"""
    result += """live_participants=$liveParticipants"""
    result += """max_concurrent_participants=$maxConcurrentParticipants"""
    result += """minutes_consumed=$minutesConsumed"""
    result += """started_at=${sanitize(startedAt)}"""
    result += """ended_at=${sanitize(endedAt)}"""
    result += """created_at=${sanitize(createdAt)}"""
    result += """updated_at=${sanitize(updatedAt)}"""
    result += """meeting_display_name=${sanitize(meetingDisplayName)}"""
    // Settings is the only field left out when absent; all the others are printed even at their
    // defaults.
    if (settings != null) result += """settings=$settings"""
    result += """organization_id=${sanitize(organizationId)}"""
    return result.joinToString(prefix = "SessionResponse{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps this instance's value; settings and unknownFields are passed on by
   * reference.
   */
  public fun copy(
    id: String = this.id,
    associatedId: String = this.associatedId,
    type: String = this.type,
    status: String = this.status,
    liveParticipants: Int = this.liveParticipants,
    maxConcurrentParticipants: Int = this.maxConcurrentParticipants,
    minutesConsumed: Float = this.minutesConsumed,
    startedAt: String = this.startedAt,
    endedAt: String = this.endedAt,
    createdAt: String = this.createdAt,
    updatedAt: String = this.updatedAt,
    meetingDisplayName: String = this.meetingDisplayName,
    settings: SessionSettings? = this.settings,
    organizationId: String = this.organizationId,
    unknownFields: ByteString = this.unknownFields,
  ): SessionResponse = SessionResponse(id, associatedId, type, status, liveParticipants,
      maxConcurrentParticipants, minutesConsumed, startedAt, endedAt, createdAt, updatedAt,
      meetingDisplayName, settings, organizationId, unknownFields)

  public companion object {
    // Exposed as a static field for Java callers; this single adapter is also the one handed to
    // the Message superclass.
    @JvmField
    public val ADAPTER: ProtoAdapter<SessionResponse> = object : ProtoAdapter<SessionResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      SessionResponse::class, 
      "type.googleapis.com/ai.gateway.SessionResponse", 
      PROTO_3, 
      null, 
      "ai/gateway.proto"
    ) {
      // The sum must match exactly what encode writes, with the same skip conditions, because a
      // writer relies on it to size length prefixes; for example, id "ab" adds 1 tag byte + 1
      // length byte + 2 data bytes = 4.
      public override fun encodedSize(`value`: SessionResponse): Int {
        var size = value.unknownFields.size
        if (value.id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        if (value.associatedId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.associatedId)
        if (value.type != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.type)
        if (value.status != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.status)
        if (value.liveParticipants != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(5,
            value.liveParticipants)
        if (value.maxConcurrentParticipants != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(6,
            value.maxConcurrentParticipants)
        if (!value.minutesConsumed.equals(0f)) size += ProtoAdapter.FLOAT.encodedSizeWithTag(7,
            value.minutesConsumed)
        if (value.startedAt != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8,
            value.startedAt)
        if (value.endedAt != "") size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.endedAt)
        if (value.createdAt != "") size += ProtoAdapter.STRING.encodedSizeWithTag(10,
            value.createdAt)
        if (value.updatedAt != "") size += ProtoAdapter.STRING.encodedSizeWithTag(11,
            value.updatedAt)
        if (value.meetingDisplayName != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(12, value.meetingDisplayName)
        if (value.settings != null) size += SessionSettings.ADAPTER.encodedSizeWithTag(13,
            value.settings)
        if (value.organizationId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(14,
            value.organizationId)
        return size
      }

      // Fields are written in ascending tag order, then the raw unknownFields bytes are appended
      // at the end.
      public override fun encode(writer: ProtoWriter, `value`: SessionResponse): Unit {
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        if (value.associatedId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.associatedId)
        if (value.type != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.type)
        if (value.status != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.status)
        if (value.liveParticipants != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5,
            value.liveParticipants)
        if (value.maxConcurrentParticipants != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6,
            value.maxConcurrentParticipants)
        if (!value.minutesConsumed.equals(0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 7,
            value.minutesConsumed)
        if (value.startedAt != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.startedAt)
        if (value.endedAt != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.endedAt)
        if (value.createdAt != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.createdAt)
        if (value.updatedAt != "") ProtoAdapter.STRING.encodeWithTag(writer, 11, value.updatedAt)
        if (value.meetingDisplayName != "") ProtoAdapter.STRING.encodeWithTag(writer, 12,
            value.meetingDisplayName)
        if (value.settings != null) SessionSettings.ADAPTER.encodeWithTag(writer, 13,
            value.settings)
        if (value.organizationId != "") ProtoAdapter.STRING.encodeWithTag(writer, 14,
            value.organizationId)
        writer.writeBytes(value.unknownFields)
      }

      // A reverse writer builds output from the end backwards, so fields go in descending tag
      // order and unknownFields first; the finished bytes then come out in the same order as the
      // forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: SessionResponse): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.organizationId != "") ProtoAdapter.STRING.encodeWithTag(writer, 14,
            value.organizationId)
        if (value.settings != null) SessionSettings.ADAPTER.encodeWithTag(writer, 13,
            value.settings)
        if (value.meetingDisplayName != "") ProtoAdapter.STRING.encodeWithTag(writer, 12,
            value.meetingDisplayName)
        if (value.updatedAt != "") ProtoAdapter.STRING.encodeWithTag(writer, 11, value.updatedAt)
        if (value.createdAt != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.createdAt)
        if (value.endedAt != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.endedAt)
        if (value.startedAt != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.startedAt)
        if (!value.minutesConsumed.equals(0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 7,
            value.minutesConsumed)
        if (value.maxConcurrentParticipants != 0) ProtoAdapter.INT32.encodeWithTag(writer, 6,
            value.maxConcurrentParticipants)
        if (value.liveParticipants != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5,
            value.liveParticipants)
        if (value.status != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.status)
        if (value.type != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.type)
        if (value.associatedId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.associatedId)
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
      }

      // Each local starts at its field's default, so a tag missing from the input leaves the
      // default in place.
      public override fun decode(reader: ProtoReader): SessionResponse {
        var id: String = ""
        var associatedId: String = ""
        var type: String = ""
        var status: String = ""
        var liveParticipants: Int = 0
        var maxConcurrentParticipants: Int = 0
        var minutesConsumed: Float = 0f
        var startedAt: String = ""
        var endedAt: String = ""
        var createdAt: String = ""
        var updatedAt: String = ""
        var meetingDisplayName: String = ""
        var settings: SessionSettings? = null
        var organizationId: String = ""
        // forEachTag walks every tag until the message ends and returns the bytes gathered by
        // readUnknownField; if a tag repeats, the last value wins, and a repeated settings tag
        // replaces the earlier message without merging.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.STRING.decode(reader)
            2 -> associatedId = ProtoAdapter.STRING.decode(reader)
            3 -> type = ProtoAdapter.STRING.decode(reader)
            4 -> status = ProtoAdapter.STRING.decode(reader)
            5 -> liveParticipants = ProtoAdapter.INT32.decode(reader)
            6 -> maxConcurrentParticipants = ProtoAdapter.INT32.decode(reader)
            7 -> minutesConsumed = ProtoAdapter.FLOAT.decode(reader)
            8 -> startedAt = ProtoAdapter.STRING.decode(reader)
            9 -> endedAt = ProtoAdapter.STRING.decode(reader)
            10 -> createdAt = ProtoAdapter.STRING.decode(reader)
            11 -> updatedAt = ProtoAdapter.STRING.decode(reader)
            12 -> meetingDisplayName = ProtoAdapter.STRING.decode(reader)
            // Only this case reads a nested message, through SessionSettings.ADAPTER, which
            // consumes that field's length-delimited bytes.
            13 -> settings = SessionSettings.ADAPTER.decode(reader)
            14 -> organizationId = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SessionResponse(
          id = id,
          associatedId = associatedId,
          type = type,
          status = status,
          liveParticipants = liveParticipants,
          maxConcurrentParticipants = maxConcurrentParticipants,
          minutesConsumed = minutesConsumed,
          startedAt = startedAt,
          endedAt = endedAt,
          createdAt = createdAt,
          updatedAt = updatedAt,
          meetingDisplayName = meetingDisplayName,
          settings = settings,
          organizationId = organizationId,
          unknownFields = unknownFields
        )
      }

      // No field of this message is marked redacted, so all scalars are kept; only settings is
      // redacted by its own adapter, and unknownFields are dropped because their content cannot be
      // inspected.
      public override fun redact(`value`: SessionResponse): SessionResponse = value.copy(
        settings = value.settings?.let(SessionSettings.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed at 0 so that the serialized class identity does not change when members are added.
    private const val serialVersionUID: Long = 0L
  }
}
