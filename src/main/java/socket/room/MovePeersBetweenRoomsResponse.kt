/*
 * Wraps a list of MovedPeer results as a protocol-buffers message whose only field is repeated tag
 * 1, with a companion ProtoAdapter that sizes, writes, reads and redacts it. The adapter hands
 * each element to MovedPeer.ADAPTER, writing one tagged, length-delimited record per peer and
 * rebuilding the list in the order the records arrive. Unrecognised tags are carried in
 * unknownFields so they survive a decode and re-encode.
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
import okio.ByteString

public class MovePeersBetweenRoomsResponse(
  payloads: List<MovedPeer> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<MovePeersBetweenRoomsResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "socket.room.MovedPeer#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * Stored through immutableCopyOf, so the property exposes a read-only list rather than the list
   * object the caller passed in.
   */
  public val payloads: List<MovedPeer> = immutableCopyOf("payloads", payloads)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is MovePeersBetweenRoomsResponse) return false
    if (unknownFields != other.unknownFields) return false
    // List equality is order-sensitive: the same peers in a different order make two responses
    // unequal.
    if (payloads != other.payloads) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + payloads.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out, so an empty response prints as MovePeersBetweenRoomsResponse{}.
    if (payloads.isNotEmpty()) result += """payloads=$payloads"""
    return result.joinToString(prefix = "MovePeersBetweenRoomsResponse{", separator = ", ", postfix =
        "}")
  }

  public fun copy(payloads: List<MovedPeer> = this.payloads, unknownFields: ByteString =
      this.unknownFields): MovePeersBetweenRoomsResponse = MovePeersBetweenRoomsResponse(payloads,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<MovePeersBetweenRoomsResponse> = object :
        ProtoAdapter<MovePeersBetweenRoomsResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      MovePeersBetweenRoomsResponse::class, 
      "type.googleapis.com/socket.room.MovePeersBetweenRoomsResponse", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      public override fun encodedSize(`value`: MovePeersBetweenRoomsResponse): Int {
        var size = value.unknownFields.size
        // Sums every element's size, each including its own tag-1 key and length prefix. An empty
        // list adds 0, so an empty response without unknown fields encodes to zero bytes.
        size += MovedPeer.ADAPTER.asRepeated().encodedSizeWithTag(1, value.payloads)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: MovePeersBetweenRoomsResponse):
          Unit {
        MovedPeer.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.payloads)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: MovePeersBetweenRoomsResponse):
          Unit {
        // Unknown bytes are written first here because the reverse writer builds from the end,
        // which leaves them after the payloads just as in the forward encode.
        writer.writeBytes(value.unknownFields)
        MovedPeer.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.payloads)
      }

      public override fun decode(reader: ProtoReader): MovePeersBetweenRoomsResponse {
        val payloads = mutableListOf<MovedPeer>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 occurrence appends one decoded peer, so the list follows wire order and
            // elements are never merged.
            1 -> payloads.add(MovedPeer.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return MovePeersBetweenRoomsResponse(
          payloads = payloads,
          unknownFields = unknownFields
        )
      }

      public override fun redact(`value`: MovePeersBetweenRoomsResponse): MovePeersBetweenRoomsResponse {
        // Every element goes through MovedPeer.ADAPTER.redact, which recurses into each peer's
        // error, and the response's own unknown fields are dropped.
        val result = value.copy(
          payloads = value.payloads.redactElements(MovedPeer.ADAPTER),
          unknownFields = ByteString.EMPTY
        )
        return result
      }
    }

    private const val serialVersionUID: Long = 0L
  }
}
