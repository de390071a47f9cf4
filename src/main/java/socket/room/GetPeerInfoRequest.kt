/*
 * Carries a single peer id string as a proto3 request and converts it to and from protobuf bytes
 * through the companion ADAPTER. Field 1 uses identity omission: a peer_id equal to the default is
 * neither counted nor written. decode starts from that same default, so an absent tag and a
 * default id round-trip to the same message. unknownFields keeps bytes for tags this class does
 * not read, and equals, hashCode and copy all include them.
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

internal class GetPeerInfoRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "peerId",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val peer_id: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetPeerInfoRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetPeerInfoRequest) return false
    // Unknown bytes take part in equality, so two requests with the same peer_id but different
    // unrecognised fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (peer_id != other.peer_id) return false
    return true
  }

  override fun hashCode(): Int {
    // Cached on Message after the first computation; a computed result of zero cannot be told
    // apart from an uncached one, so it is recomputed.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + peer_id.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // peer_id is printed even when it holds the default, after passing through Wire's sanitize.
    result += """peer_id=${sanitize(peer_id)}"""
    return result.joinToString(prefix = "GetPeerInfoRequest{", separator = ", ", postfix = "}")
  }

  fun copy(peer_id: String = this.peer_id, unknownFields: ByteString = this.unknownFields):
      GetPeerInfoRequest = GetPeerInfoRequest(peer_id, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetPeerInfoRequest> = object :
        ProtoAdapter<GetPeerInfoRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetPeerInfoRequest::class, 
      "type.googleapis.com/socket.room.GetPeerInfoRequest", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(value: GetPeerInfoRequest): Int {
        var size = value.unknownFields.size
        // A peer_id of 5 ASCII characters costs one tag byte, one length byte and 5 data bytes, so
        // 7 in total.
        if (value.peer_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.peer_id)
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetPeerInfoRequest) {
        if (value.peer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.peer_id)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: GetPeerInfoRequest) {
        writer.writeBytes(value.unknownFields)
        // Unknown bytes are written first because the reverse writer builds output from its end,
        // which leaves them last in the result.
        if (value.peer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.peer_id)
      }

      override fun decode(reader: ProtoReader): GetPeerInfoRequest {
        var peer_id: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> peer_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GetPeerInfoRequest(
          peer_id = peer_id,
          unknownFields = unknownFields
        )
      }

      // No field is marked redacted, so only the unknown bytes are removed and peer_id is kept as
      // it is.
      override fun redact(value: GetPeerInfoRequest): GetPeerInfoRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
