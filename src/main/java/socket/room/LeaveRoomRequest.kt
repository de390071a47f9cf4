/*
 * Models a leave-room request that carries an optional Peer and an optional unsigned 64-bit
 * timestamp, along with the ProtoAdapter that sizes, encodes, decodes and redacts it.
 * ADAPTER.decode gathers fields from a reader and builds an immutable instance, and both encoders
 * read those same properties back out by tag. Tags the adapter does not recognise are kept as raw
 * bytes in unknownFields, so they survive a decode-then-encode round trip and also count in
 * equality and hashing.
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
import okio.ByteString

/**
 * Both fields are nullable, so an absent field decodes to null. A timestamp of 0 that was actually
 * present stays 0 and is written back out.
 */
public class LeaveRoomRequest(
  @field:WireField(
    tag = 1,
    adapter = "socket.room.Peer#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  public val peer: Peer? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    schemaIndex = 1,
  )
  @JvmField
  public val timestamp: Long? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<LeaveRoomRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Unknown field bytes are compared first. Two requests with the same peer and timestamp but
   * different unrecognised data are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LeaveRoomRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (peer != other.peer) return false
    if (timestamp != other.timestamp) return false
    return true
  }

  /**
   * Caches the hash, with 0 meaning not yet computed. A hash that really works out to 0 is
   * therefore recomputed on every call.
   */
  private var memoizedHashCode: Int = 0

  override fun hashCode(): Int {
    var result = memoizedHashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step is result * 37 + fieldHash. If unknownFields hashed to 1, peer were null and
      // timestamp were 5L, this gives 1*37+0=37, then 37*37+5=1374.
      result = result * 37 + (peer?.hashCode() ?: 0)
      result = result * 37 + (timestamp?.hashCode() ?: 0)
      memoizedHashCode = result
    }
    return result
  }

  /**
   * Null fields are omitted. A request holding only timestamp 5 prints
   * LeaveRoomRequest{timestamp=5}, and an empty one prints LeaveRoomRequest{}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (peer != null) result += """peer=$peer"""
    if (timestamp != null) result += """timestamp=$timestamp"""
    return result.joinToString(prefix = "LeaveRoomRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Returns a fresh instance, so its cached hash starts over at 0.
   */
  public fun copy(
    peer: Peer? = this.peer,
    timestamp: Long? = this.timestamp,
    unknownFields: ByteString = this.unknownFields,
  ): LeaveRoomRequest = LeaveRoomRequest(peer, timestamp, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<LeaveRoomRequest> = object :
        ProtoAdapter<LeaveRoomRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      LeaveRoomRequest::class, 
      "type.googleapis.com/socket.room.LeaveRoomRequest", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      // This sum must match the bytes encode writes: the unknown bytes plus each tagged field. A
      // null timestamp adds nothing because the UINT64 adapter skips null values.
      override fun encodedSize(`value`: LeaveRoomRequest): Int {
        var size = value.unknownFields.size
        if (value.peer != null) size += Peer.ADAPTER.encodedSizeWithTag(1, value.peer)
        size += ProtoAdapter.UINT64.encodedSizeWithTag(2, value.timestamp)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: LeaveRoomRequest) {
        if (value.peer != null) Peer.ADAPTER.encodeWithTag(writer, 1, value.peer)
        ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.timestamp)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so the fields are written in the
      // opposite order. The resulting bytes match the forward encode, with unknown bytes last.
      override fun encode(writer: ReverseProtoWriter, `value`: LeaveRoomRequest) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.timestamp)
        if (value.peer != null) Peer.ADAPTER.encodeWithTag(writer, 1, value.peer)
      }

      override fun decode(reader: ProtoReader): LeaveRoomRequest {
        var peer: Peer? = null
        var timestamp: Long? = null
        // forEachTag reads until the message ends and returns the raw bytes of every tag passed to
        // readUnknownField. If a tag repeats, the later value overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> peer = Peer.ADAPTER.decode(reader)
            2 -> timestamp = ProtoAdapter.UINT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return LeaveRoomRequest(
          peer = peer,
          timestamp = timestamp,
          unknownFields = unknownFields
        )
      }

      // Redacts the nested peer through its own adapter and discards unknown bytes, while the
      // timestamp is kept unchanged.
      override fun redact(`value`: LeaveRoomRequest): LeaveRoomRequest = value.copy(
        peer = value.peer?.let(Peer.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
