/*
 * Carries one string, hub_id, as protobuf field 1, and its companion ADAPTER sizes, encodes,
 * decodes and redacts it as proto3 bytes. Instances come from the constructor or copy, because
 * newBuilder is hidden from Kotlin and only throws. Bytes for fields this schema does not know are
 * kept in unknownFields, written back out on encode, and counted in equals and hashCode.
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

/**
 * With OMIT_IDENTITY an empty hub_id is never written, and a decoded message without field 1 gets
 * "" back, so an absent id and an empty id look the same.
 */
class DeregisterHubHandshakeRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "hubId",
    schemaIndex = 0
  )
  val hub_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY
) : Message<DeregisterHubHandshakeRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DeregisterHubHandshakeRequest) return false
    // Unknown bytes count toward equality, so two requests with the same hub_id but different
    // unrecognised bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (hub_id != other.hub_id) return false
    return true
  }

  override fun hashCode(): Int {
    // Cached in the message's hashCode field; 0 means not yet computed.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + hub_id.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """hub_id=${sanitize(hub_id)}"""
    return result.joinToString(prefix = "DeregisterHubHandshakeRequest{", separator = ", ", postfix = "}")
  }

  fun copy(hub_id: String = this.hub_id, unknownFields: ByteString = this.unknownFields): DeregisterHubHandshakeRequest = DeregisterHubHandshakeRequest(hub_id, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<DeregisterHubHandshakeRequest> = object : ProtoAdapter<DeregisterHubHandshakeRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      DeregisterHubHandshakeRequest::class, 
      "type.googleapis.com/media.node.DeregisterHubHandshakeRequest", 
      PROTO_3, 
      null, 
      "media/hub_node.proto"
    ) {
      override fun encodedSize(`value`: DeregisterHubHandshakeRequest): Int {
        var size = value.unknownFields.size
        // Example: hub_id "ab" adds 4 bytes: one tag byte for field 1 with length-delimited wire
        // type, one length byte and two UTF-8 bytes. An empty id adds nothing.
        if (value.hub_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.hub_id)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: DeregisterHubHandshakeRequest) {
        if (value.hub_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.hub_id)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so unknown bytes are written first here
      // to end up after field 1, matching the byte order of the forward encode above.
      override fun encode(writer: ReverseProtoWriter, `value`: DeregisterHubHandshakeRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.hub_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.hub_id)
      }

      override fun decode(reader: ProtoReader): DeregisterHubHandshakeRequest {
        var hub_id: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If field 1 appears more than once, the last value read wins, because each occurrence
            // overwrites hub_id.
            1 -> hub_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DeregisterHubHandshakeRequest(
          hub_id = hub_id,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped, and hub_id is kept as is.
      override fun redact(`value`: DeregisterHubHandshakeRequest): DeregisterHubHandshakeRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
