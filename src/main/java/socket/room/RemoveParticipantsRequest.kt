/*
 * Carries a list of peer id strings repeated under tag 1, plus any unrecognized bytes, and
 * converts it to and from protobuf bytes through ADAPTER. Decoding appends one string per tag-1
 * record in read order. Encoding writes each string as its own tag-1 record, then the unknown
 * bytes. The property keeps the snake_case proto name peer_ids, while jsonName maps it to peerIds
 * for JSON.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import kotlin.jvm.JvmField
import okio.ByteString

public class RemoveParticipantsRequest(
  peer_ids: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RemoveParticipantsRequest, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    jsonName = "peerIds",
    schemaIndex = 0,
  )
  /**
   * Holds what immutableCopyOf returns for the argument; duplicate ids are kept, since nothing
   * here removes them.
   */
  public val peer_ids: List<String> = immutableCopyOf("peer_ids", peer_ids)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RemoveParticipantsRequest) return false
    if (unknownFields != other.unknownFields) return false
    // Order and duplicates count, so ["a", "b"] and ["b", "a"] make unequal requests.
    if (peer_ids != other.peer_ids) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + peer_ids.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The whole list goes through sanitize, and an empty list leaves the output as
    // RemoveParticipantsRequest{}.
    if (peer_ids.isNotEmpty()) result += """peer_ids=${sanitize(peer_ids)}"""
    return result.joinToString(prefix = "RemoveParticipantsRequest{", separator = ", ", postfix =
        "}")
  }

  public fun copy(peer_ids: List<String> = this.peer_ids, unknownFields: ByteString =
      this.unknownFields): RemoveParticipantsRequest = RemoveParticipantsRequest(peer_ids,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RemoveParticipantsRequest> = object :
        ProtoAdapter<RemoveParticipantsRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      RemoveParticipantsRequest::class, 
      "type.googleapis.com/socket.room.RemoveParticipantsRequest", 
      Syntax.PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(`value`: RemoveParticipantsRequest): Int {
        var size = value.unknownFields.size
        // Each id costs a tag byte, a length prefix and its UTF-8 bytes; for example, ["ab", "c"]
        // gives (1+1+2) + (1+1+1) = 7 bytes.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.peer_ids)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: RemoveParticipantsRequest) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.peer_ids)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: RemoveParticipantsRequest) {
        // Unknown bytes go in first because the reverse writer prepends, which leaves them after
        // the ids in the final output, as in the forward encode.
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.peer_ids)
      }

      override fun decode(reader: ProtoReader): RemoveParticipantsRequest {
        val peer_ids = mutableListOf<String>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record adds one entry, so an id sent twice appears twice.
            1 -> peer_ids.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return RemoveParticipantsRequest(
          peer_ids = peer_ids,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; the ids themselves stay as they are.
      override fun redact(`value`: RemoveParticipantsRequest): RemoveParticipantsRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
