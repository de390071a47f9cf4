/*
 * Holds a list of user id strings as a proto3 message and turns it into protobuf bytes and back
 * through the companion ADAPTER. The constructor keeps the ids, passed through immutableCopyOf,
 * and also keeps any bytes the adapter did not recognise. decode gathers ids and unrecognised
 * bytes, then rebuilds the message through that same constructor. equals and hashCode cover the
 * retained bytes as well, so a message read with extra fields is unequal to one built without
 * them.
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
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

public class DenyWaitingRoomRequests(
  user_ids: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DenyWaitingRoomRequests, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    jsonName = "userIds",
    schemaIndex = 0,
  )
  /**
   * Field 1 is repeated. Each id goes out as its own tag-1 entry, in list order, and an empty list
   * writes nothing at all.
   */
  public val user_ids: List<String> = immutableCopyOf("user_ids", user_ids)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Calling this always throws, and Kotlin callers cannot see it. To change a field, use copy
   * instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DenyWaitingRoomRequests) return false
    if (unknownFields != other.unknownFields) return false
    if (user_ids != other.user_ids) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in super.hashCode, and 0 means it has not been computed yet. A hash that
    // really comes out as 0 is therefore recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + user_ids.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out entirely, so an empty message prints as DenyWaitingRoomRequests{}.
    if (user_ids.isNotEmpty()) result += """user_ids=${sanitize(user_ids)}"""
    return result.joinToString(prefix = "DenyWaitingRoomRequests{", separator = ", ", postfix = "}")
  }

  public fun copy(user_ids: List<String> = this.user_ids, unknownFields: ByteString =
      this.unknownFields): DenyWaitingRoomRequests = DenyWaitingRoomRequests(user_ids,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<DenyWaitingRoomRequests> = object :
        ProtoAdapter<DenyWaitingRoomRequests>(
      FieldEncoding.LENGTH_DELIMITED, 
      DenyWaitingRoomRequests::class, 
      "type.googleapis.com/socket.room.DenyWaitingRoomRequests", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(`value`: DenyWaitingRoomRequests): Int {
        var size = value.unknownFields.size
        // Each id costs a tag byte, a length varint and its UTF-8 bytes. For example, ["a","bc"]
        // needs (1+1+1)+(1+1+2) = 7 bytes, and the unknown bytes are added on top.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.user_ids)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: DenyWaitingRoomRequests) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.user_ids)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: DenyWaitingRoomRequests) {
        // The reverse writer fills its buffer from the end. Writing the unknown bytes first here
        // puts them last in the output, which matches the forward encode.
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.user_ids)
      }

      override fun decode(reader: ProtoReader): DenyWaitingRoomRequests {
        val userIds = mutableListOf<String>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 occurrence appends one id, so duplicates and order are kept. Other tags
            // are captured by readUnknownField, and forEachTag returns them as the unknown bytes.
            1 -> userIds.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return DenyWaitingRoomRequests(
          user_ids = userIds,
          unknownFields = unknownFields
        )
      }

      // Redaction drops only the unknown bytes and leaves the ids unchanged.
      override fun redact(`value`: DenyWaitingRoomRequests): DenyWaitingRoomRequests = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
    private const val serialVersionUID: Long = 0L
  }
}
