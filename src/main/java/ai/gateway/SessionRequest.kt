/*
 * Holds a proto3 message with one string field, meeting_id at tag 1, and keeps any unrecognized
 * tags as raw bytes in unknownFields. The companion ADAPTER does all serialization: size and both
 * encode paths skip meeting_id when it is empty, and decode starts from "" and routes other tags
 * into unknownFields. Because equals and hashCode also compare unknownFields, a decoded message
 * carrying extra tags is not equal to one built with the same meeting_id.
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
import com.squareup.wire.`internal`.sanitize
import kotlin.Any
import kotlin.AssertionError
import kotlin.Boolean
import kotlin.Deprecated
import kotlin.DeprecationLevel
import kotlin.Int
import kotlin.Long
import kotlin.Nothing
import kotlin.String
import kotlin.jvm.JvmField
import okio.ByteString

public class SessionRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "meetingId",
    schemaIndex = 0,
  )
  public val meeting_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SessionRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so callers build instances with the constructor or copy instead.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SessionRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (meeting_id != other.meeting_id) return false
    return true
  }

  public override fun hashCode(): Int {
    // Cached in the Message base class; 0 means not computed yet.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // If this sum comes out as exactly 0, it is recomputed on every call, because 0 is the "not
      // cached" marker.
      result = result * 37 + meeting_id.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """meeting_id=${sanitize(meeting_id)}"""
    return result.joinToString(prefix = "SessionRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Returns a new instance in which any argument left out keeps this message's current value.
   */
  public fun copy(meeting_id: String = this.meeting_id, unknownFields: ByteString =
      this.unknownFields): SessionRequest = SessionRequest(meeting_id, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SessionRequest> = object : ProtoAdapter<SessionRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      SessionRequest::class, 
      "type.googleapis.com/ai.gateway.SessionRequest", 
      PROTO_3, 
      null, 
      "ai/gateway.proto"
    ) {
      public override fun encodedSize(`value`: SessionRequest): Int {
        var size = value.unknownFields.size
        // An empty string is the proto3 default and is not written, so for meeting_id "" the size
        // is just the unknownFields byte count.
        if (value.meeting_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.meeting_id)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: SessionRequest) {
        if (value.meeting_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.meeting_id)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its output from the end, so writing unknownFields first here
      // still places them after tag 1, giving the same byte order as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: SessionRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.meeting_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.meeting_id)
      }

      public override fun decode(reader: ProtoReader): SessionRequest {
        var meeting_id: String = ""
        // forEachTag returns the bytes that readUnknownField collected for tags other than 1. If
        // tag 1 appears more than once, the last value wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> meeting_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SessionRequest(
          meeting_id = meeting_id,
          unknownFields = unknownFields
        )
      }

      // Keeps meeting_id and drops only the unknown fields.
      public override fun redact(`value`: SessionRequest): SessionRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
