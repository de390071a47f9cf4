/*
 * Carries one boolean, status, as protobuf field 1, and its companion ADAPTER turns it into proto3
 * bytes and reads it back from them. Instances come from the constructor or copy, since newBuilder
 * is hidden and throws. Bytes for fields this schema does not know stay in unknownFields, are
 * written back on encode, and take part in equals and hashCode.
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
import okio.ByteString

/**
 * With OMIT_IDENTITY, false is never written. A response with status false and no unknown bytes
 * therefore encodes to zero bytes and decodes back to false.
 */
class DeregisterHubHandshakeResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val status: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<DeregisterHubHandshakeResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DeregisterHubHandshakeResponse) return false
    if (unknownFields != other.unknownFields) return false
    return status == other.status
  }

  override fun hashCode(): Int {
    // Cached in the message's hashCode field; 0 means not yet computed.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Boolean.hashCode gives 1231 for true and 1237 for false, so the two statuses mix
      // differently into the cached value.
      result = result * 37 + status.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """status=$status"""
    return result.joinToString(prefix = "DeregisterHubHandshakeResponse{", separator = ", ", postfix = "}")
  }

  fun copy(status: Boolean = this.status, unknownFields: ByteString = this.unknownFields): DeregisterHubHandshakeResponse = DeregisterHubHandshakeResponse(status, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<DeregisterHubHandshakeResponse> = object : ProtoAdapter<DeregisterHubHandshakeResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      DeregisterHubHandshakeResponse::class, 
      "type.googleapis.com/media.node.DeregisterHubHandshakeResponse", 
      PROTO_3, 
      null, 
      "media/hub_node.proto"
    ) {
      override fun encodedSize(`value`: DeregisterHubHandshakeResponse): Int {
        var size = value.unknownFields.size
        // Example: status true costs 2 bytes, one tag byte for field 1 with varint wire type and
        // the value byte 1. False costs none.
        if (value.status != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.status)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: DeregisterHubHandshakeResponse) {
        if (value.status != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.status)
        writer.writeBytes(value.unknownFields)
      }

      // Unknown bytes go first because this writer prepends. That leaves them after field 1 in the
      // final output, the same order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: DeregisterHubHandshakeResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.status != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.status)
      }

      override fun decode(reader: ProtoReader): DeregisterHubHandshakeResponse {
        var status: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated field 1 overwrites earlier values, so the last one read is kept.
            1 -> status = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DeregisterHubHandshakeResponse(
          status = status,
          unknownFields = unknownFields
        )
      }

      // Redaction leaves status intact and only clears the unrecognised bytes.
      override fun redact(`value`: DeregisterHubHandshakeResponse): DeregisterHubHandshakeResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
