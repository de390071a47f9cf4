/*
 * Describes the outcome for one peer: the meeting and custom participant id it concerns, plus an
 * optional ServiceError, as a protocol-buffers message with a companion ProtoAdapter. All three
 * fields are nullable and written only when non-null. An explicitly set empty string is therefore
 * still sent and decodes back as "" rather than null. The adapter passes the nested error to
 * ServiceError.ADAPTER for sizing, writing, reading and redaction, and keeps unrecognised tags in
 * unknownFields for round trips.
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
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

public class MovedPeer(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "meetingId",
    schemaIndex = 0,
  )
  public val meeting_id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "customParticipantId",
    schemaIndex = 1,
  )
  public val custom_participant_id: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "socket.room.ServiceError#ADAPTER",
    schemaIndex = 2,
  )
  public val error: ServiceError? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<MovedPeer, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is MovedPeer) return false
    // Unknown fields count toward equality alongside the three declared fields.
    if (unknownFields != other.unknownFields) return false
    if (meeting_id != other.meeting_id) return false
    if (custom_participant_id != other.custom_participant_id) return false
    if (error != other.error) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Null contributes 0, and so does "" because an empty string's hash is 0. The two therefore
      // hash alike even though equals tells them apart.
      result = result * 37 + (meeting_id?.hashCode() ?: 0)
      result = result * 37 + (custom_participant_id?.hashCode() ?: 0)
      result = result * 37 + (error?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Null fields are left out entirely, so MovedPeer() prints as MovedPeer{}.
    if (meeting_id != null) result += """meeting_id=${sanitize(meeting_id)}"""
    if (custom_participant_id != null) result += """custom_participant_id=${sanitize(custom_participant_id)}"""
    if (error != null) result += """error=$error"""
    return result.joinToString(prefix = "MovedPeer{", separator = ", ", postfix = "}")
  }

  public fun copy(
    meeting_id: String? = this.meeting_id,
    custom_participant_id: String? = this.custom_participant_id,
    error: ServiceError? = this.error,
    unknownFields: ByteString = this.unknownFields,
  ): MovedPeer = MovedPeer(meeting_id, custom_participant_id, error, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<MovedPeer> = object : ProtoAdapter<MovedPeer>(
      FieldEncoding.LENGTH_DELIMITED, 
      MovedPeer::class, 
      "type.googleapis.com/socket.room.MovedPeer", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      public override fun encodedSize(`value`: MovedPeer): Int {
        var size = value.unknownFields.size
        // encodedSizeWithTag gives 0 for null, so no presence check is needed. Example: meeting_id
        // "m1" adds 4 bytes (key, length, two characters), while "" still adds 2 for the key and a
        // zero length.
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.meeting_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.custom_participant_id)
        size += ServiceError.ADAPTER.encodedSizeWithTag(3, value.error)
        return size
      }

      // Order and null-skipping must agree with encodedSize so an enclosing message's length
      // prefix matches the bytes written.
      public override fun encode(writer: ProtoWriter, `value`: MovedPeer): Unit {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.meeting_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.custom_participant_id)
        ServiceError.ADAPTER.encodeWithTag(writer, 3, value.error)
        writer.writeBytes(value.unknownFields)
      }

      // Runs in the reverse order of the forward encode because this writer fills from the end, so
      // the resulting bytes are the same.
      public override fun encode(writer: ReverseProtoWriter, `value`: MovedPeer): Unit {
        writer.writeBytes(value.unknownFields)
        ServiceError.ADAPTER.encodeWithTag(writer, 3, value.error)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.custom_participant_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.meeting_id)
      }

      public override fun decode(reader: ProtoReader): MovedPeer {
        var meeting_id: String? = null
        var custom_participant_id: String? = null
        var error: ServiceError? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> meeting_id = ProtoAdapter.STRING.decode(reader)
            2 -> custom_participant_id = ProtoAdapter.STRING.decode(reader)
            // A repeated tag 3 replaces the earlier error rather than merging into it, and tags 1
            // and 2 likewise keep their last value.
            3 -> error = ServiceError.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return MovedPeer(
          meeting_id = meeting_id,
          custom_participant_id = custom_participant_id,
          error = error,
          unknownFields = unknownFields
        )
      }

      // Both id strings are kept unchanged. Only the nested error goes through
      // ServiceError.ADAPTER.redact, a null error stays null, and unknown fields are dropped.
      public override fun redact(`value`: MovedPeer): MovedPeer = value.copy(
        error = value.error?.let(ServiceError.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
