/*
 * Holds the id of a transport to close and converts it to and from protobuf bytes. The id is a
 * plain string that defaults to empty. The companion ADAPTER writes it as field 1 only when it is
 * non-empty, reads it back on decode and keeps any other tag as unknownFields. Equality, hashing
 * and copy cover both the id and the unknown bytes.
 */
package media.node

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

class CloseTransportRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "transportId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val transport_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CloseTransportRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws and is hidden from Kotlin; use copy to change the id.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CloseTransportRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (transport_id != other.transport_id) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 before adding the next hash, so the unknown bytes and the id
      // both shape the cached value.
      result = result * 37 + transport_id.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The id is printed even when empty, as "transport_id=". sanitize escapes characters such as
    // commas and braces so the id cannot be confused with the surrounding separators.
    result += """transport_id=${sanitize(transport_id)}"""
    return result.joinToString(prefix = "CloseTransportRequest{", separator = ", ", postfix = "}")
  }

  fun copy(transport_id: String = this.transport_id, unknownFields: ByteString = this.unknownFields):
      CloseTransportRequest = CloseTransportRequest(transport_id, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CloseTransportRequest> = object : ProtoAdapter<CloseTransportRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CloseTransportRequest::class, 
      "type.googleapis.com/media.node.CloseTransportRequest", 
      PROTO_3, 
      null, 
      "media/hub_node.proto"
    ) {
      override fun encodedSize(`value`: CloseTransportRequest): Int {
        var size = value.unknownFields.size
        // An empty id is the proto3 default and is left off the wire; e.g. "abc" costs 1 tag byte
        // + 1 length byte + 3 bytes = 5.
        if (value.transport_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.transport_id)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CloseTransportRequest) {
        if (value.transport_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.transport_id)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: CloseTransportRequest) {
        // Unknown bytes go first because the reverse writer prepends, so they end up after field 1
        // as in the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.transport_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.transport_id)
      }

      override fun decode(reader: ProtoReader): CloseTransportRequest {
        // Starts at the empty default, so input without tag 1 decodes to an empty id, the same as
        // one sent empty.
        var transport_id: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> transport_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CloseTransportRequest(
          transport_id = transport_id,
          unknownFields = unknownFields
        )
      }

      // The id is kept as it is; only the unknown bytes are removed.
      override fun redact(`value`: CloseTransportRequest): CloseTransportRequest =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
