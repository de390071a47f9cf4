/*
 * Wraps a list of Peer messages as repeated field 1 of a proto3 message. The companion ADAPTER
 * hands each element to Peer.ADAPTER for sizing, writing, reading and redaction. The constructor
 * keeps the list through immutableCopyOf. decode fills a mutable list and passes it back through
 * that constructor. Redaction goes deeper than merely dropping unknown bytes: it also rewrites
 * every peer using Peer's own redaction.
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

public class RoomPeersInfoResponse(
  peers: List<Peer> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RoomPeersInfoResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "socket.room.Peer#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * Each peer is written as its own length-delimited tag-1 record, in list order, and an empty
   * list writes nothing.
   */
  public val peers: List<Peer> = immutableCopyOf("peers", peers)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RoomPeersInfoResponse) return false
    if (unknownFields != other.unknownFields) return false
    // The lists are compared element by element, so each pair of peers is compared with Peer's own
    // equals.
    if (peers != other.peers) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + peers.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The field is omitted when the list is empty. Peers are printed through their own toString,
    // without sanitize.
    if (peers.isNotEmpty()) result += """peers=$peers"""
    return result.joinToString(prefix = "RoomPeersInfoResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(peers: List<Peer> = this.peers, unknownFields: ByteString = this.unknownFields):
      RoomPeersInfoResponse = RoomPeersInfoResponse(peers, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RoomPeersInfoResponse> = object :
        ProtoAdapter<RoomPeersInfoResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      RoomPeersInfoResponse::class, 
      "type.googleapis.com/socket.room.RoomPeersInfoResponse", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(`value`: RoomPeersInfoResponse): Int {
        var size = value.unknownFields.size
        // Each peer costs a tag byte, a length varint, and the size that Peer.ADAPTER reports for
        // it. All of these are summed together with the unknown bytes.
        size += Peer.ADAPTER.asRepeated().encodedSizeWithTag(1, value.peers)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: RoomPeersInfoResponse) {
        Peer.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.peers)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: RoomPeersInfoResponse) {
        // Because the reverse writer fills from the end, writing the unknown bytes first places
        // them after the peers in the final output.
        writer.writeBytes(value.unknownFields)
        Peer.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.peers)
      }

      override fun decode(reader: ProtoReader): RoomPeersInfoResponse {
        val peers = mutableListOf<Peer>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record is decoded as one nested Peer from its length-delimited bytes and
            // appended in arrival order.
            1 -> peers.add(Peer.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return RoomPeersInfoResponse(
          peers = peers,
          unknownFields = unknownFields
        )
      }

      override fun redact(`value`: RoomPeersInfoResponse): RoomPeersInfoResponse = value.copy(
        peers = value.peers.redactElements(Peer.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }
    private const val serialVersionUID: Long = 0L
  }
}
