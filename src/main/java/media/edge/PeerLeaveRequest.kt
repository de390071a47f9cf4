/*
 * Carries one flag, close_room, and converts it to and from protobuf wire bytes through the
 * ADAPTER in the companion object. Bytes with unrecognised tags are kept beside the flag and take
 * part in equals, hashCode and copy. The adapter writes the flag only when it is true, and decode
 * falls back to false when the tag is absent.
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
import okio.ByteString

public class PeerLeaveRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "closeRoom",
    schemaIndex = 0
  )
  public val close_room: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<PeerLeaveRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(message = "Shouldn't be used in Kotlin", level =
      DeprecationLevel.HIDDEN)
  /**
   * Always throws AssertionError; changed instances are made with copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PeerLeaveRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (close_room != other.close_room) return false
    return true
  }

  override fun hashCode(): Int {
    // Cached in the message once computed
    var result = super.hashCode
    // The hash starts from the hash of unknownFields and adds the Boolean hash of close_room, for
    // example result * 37 + 1231 for true. It is then stored so later calls return it directly.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + close_room.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """close_room=$close_room"""
    return result.joinToString(prefix = "PeerLeaveRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(close_room: Boolean = this.close_room, unknownFields: ByteString =
      this.unknownFields): PeerLeaveRequest = PeerLeaveRequest(close_room, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PeerLeaveRequest> = object : ProtoAdapter<PeerLeaveRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      PeerLeaveRequest::class, 
      "type.googleapis.com/media.edge.PeerLeaveRequest", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      override fun encodedSize(value: PeerLeaveRequest): Int {
        var size = value.unknownFields.size
        // A true flag costs 2 bytes, one tag byte and one varint byte, and false costs nothing. A
        // default request with no unknown fields therefore encodes to zero bytes.
        if (value.close_room != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.close_room)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PeerLeaveRequest) {
        if (value.close_room != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.close_room)
        writer.writeBytes(value.unknownFields)
      }

      // Unknown fields are written first because the reverse writer prepends. In the final bytes
      // they end up after the flag, as in the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: PeerLeaveRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.close_room != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.close_room)
      }

      override fun decode(reader: ProtoReader): PeerLeaveRequest {
        var close_room: Boolean = false
        // Any tag other than 1 is read as an unknown field and returned by forEachTag, so tags
        // this class does not know are written back on encode.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> close_room = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PeerLeaveRequest(
          close_room = close_room,
          unknownFields = unknownFields
        )
      }

      // Redaction clears only the unknown fields; close_room is kept.
      override fun redact(value: PeerLeaveRequest): PeerLeaveRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
