/*
 * Wraps at most one Peer under tag 1 and converts the wrapper to and from protobuf bytes through
 * its companion ADAPTER. The adapter passes the peer to Peer.ADAPTER for sizing, encoding,
 * decoding and redaction. Unknown tags found while decoding are kept, written back on encode, and
 * used by equals and hashCode.
 */
package socket.room

import com.squareup.wire.FieldEncoding.LENGTH_DELIMITED
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField

// Response carrying a single peer's information.
class PeerInfoResponse(
  peer: Peer? = null,
  unknownFields: okio.ByteString = okio.ByteString.EMPTY
) : Message<PeerInfoResponse, Nothing>(ADAPTER, unknownFields) {
  /**
   * For this message field, null is the absent state; any non-null peer is written, even one whose
   * own fields are all defaults.
   */
  @WireField(
    tag = 1,
    adapter = "socket.room.Peer#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val peer: Peer? = peer

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PeerInfoResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (peer != other.peer) return false
    return true
  }

  override fun hashCode(): Int {
    // Zero marks an empty cache, so the hash is built once from the unknown fields and the peer
    // and then stored in the base class.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (peer?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // A null peer is skipped, so such an instance prints as PeerInfoResponse{}.
    if (peer != null) result += """peer=$peer"""
    return result.joinToString(prefix = "PeerInfoResponse{", separator = ", ", postfix = "}")
  }

  fun copy(peer: Peer? = this.peer, unknownFields: okio.ByteString = this.unknownFields): PeerInfoResponse =
      PeerInfoResponse(peer, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PeerInfoResponse> = object : ProtoAdapter<PeerInfoResponse>(LENGTH_DELIMITED, PeerInfoResponse::class, "type.googleapis.com/socket.room.PeerInfoResponse", PROTO_3, null, "socket/room.proto") {
      override fun encodedSize(`value`: PeerInfoResponse): Int  {
        var size = value.unknownFields.size
        // With no peer and no unknown fields, the size is zero and the message encodes to no
        // bytes.
        if (value.peer != null) size += Peer.ADAPTER.encodedSizeWithTag(1, value.peer)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PeerInfoResponse) {
        if (value.peer != null) Peer.ADAPTER.encodeWithTag(writer, 1, value.peer)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PeerInfoResponse) {
        // Writing the unknown bytes first with the prepending writer leaves tag 1 ahead of them,
        // which is the same order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.peer != null) Peer.ADAPTER.encodeWithTag(writer, 1, value.peer)
      }

      override fun decode(reader: ProtoReader): PeerInfoResponse  {
        var peer: Peer? = null
        val unknownFields = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            // If tag 1 repeats, the later Peer replaces the earlier one.
            1 -> peer = Peer.ADAPTER.decode(reader)
            -1 -> break
            else -> reader.readUnknownField(tag)
          }
        }
        return PeerInfoResponse(
          peer = peer,
          unknownFields = reader.endMessageAndGetUnknownFields(unknownFields))
      }

      // A present peer is redacted by Peer.ADAPTER, and unknown fields are dropped.
      override fun redact(`value`: PeerInfoResponse): PeerInfoResponse = value.copy(
        peer = value.peer?.let(Peer.ADAPTER::redact),
        unknownFields = okio.ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
