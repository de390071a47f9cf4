/*
 * Carries a peer identifier and an optional display name for a peer-info update, and ADAPTER maps
 * them to protobuf tags 1 and 2. peer_id uses proto3 implicit presence: its default is the empty
 * string, which is never written, and decode restores "" when tag 1 is absent. display_name has
 * explicit presence: the string adapter skips it when it is null, but an empty string is still
 * written and read back as "". encodedSize, both encode methods and decode all follow these same
 * rules, which keeps the computed size equal to the bytes actually written.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

public class UpdatePeerInfoRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "peerId",
    schemaIndex = 0,
  )
  public val peer_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "displayName",
    schemaIndex = 1,
  )
  public val display_name: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<UpdatePeerInfoRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Hidden from Kotlin callers, and calling it always throws AssertionError, so instances come
   * only from the constructor or copy.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UpdatePeerInfoRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (peer_id != other.peer_id) return false
    if (display_name != other.display_name) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + peer_id.hashCode()
      // A null display_name adds 0, and so does an empty one, so both can give the same hash while
      // equals still tells them apart.
      result = result * 37 + (display_name?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // peer_id is printed even when empty, and display_name only when it is non-null. Both values
    // pass through sanitize first.
    result += """peer_id=${sanitize(peer_id)}"""
    if (display_name != null) result += """display_name=${sanitize(display_name)}"""
    return result.joinToString(prefix = "UpdatePeerInfoRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(
    peer_id: String = this.peer_id,
    display_name: String? = this.display_name,
    unknownFields: ByteString = this.unknownFields,
  ): UpdatePeerInfoRequest = UpdatePeerInfoRequest(peer_id, display_name, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UpdatePeerInfoRequest> = object :
        ProtoAdapter<UpdatePeerInfoRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      UpdatePeerInfoRequest::class, 
      "type.googleapis.com/socket.room.UpdatePeerInfoRequest", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      public override fun encodedSize(value: UpdatePeerInfoRequest): Int {
        var size = value.unknownFields.size
        // Worked sizes: a peer_id of "ab" adds 1 tag byte, 1 length byte and 2 data bytes, for 4
        // in total. A display_name of "" adds 2 bytes, and null adds 0 because encodedSizeWithTag
        // returns 0 for null.
        if (value.peer_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.peer_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.display_name)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: UpdatePeerInfoRequest) {
        if (value.peer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.peer_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.display_name)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds its output back to front, so fields go in reverse tag order
      // after the unknown bytes to match the forward layout.
      public override fun encode(writer: ReverseProtoWriter, value: UpdatePeerInfoRequest) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.display_name)
        if (value.peer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.peer_id)
      }

      public override fun decode(reader: ProtoReader): UpdatePeerInfoRequest {
        var peer_id: String = ""
        var display_name: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag overwrites the earlier value, so the last occurrence wins.
            1 -> peer_id = ProtoAdapter.STRING.decode(reader)
            2 -> display_name = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UpdatePeerInfoRequest(
          peer_id = peer_id,
          display_name = display_name,
          unknownFields = unknownFields
        )
      }

      // Only the unknown fields are cleared. peer_id and display_name are kept as they are,
      // because neither is marked redacted in its WireField.
      public override fun redact(value: UpdatePeerInfoRequest): UpdatePeerInfoRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
