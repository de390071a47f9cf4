/*
 * Holds a proto3 response that carries one status string, and converts it to and from protobuf
 * bytes through the companion ADAPTER. Decoding reads tag 1 into status and keeps every other tag
 * as raw unknownFields, so re-encoding writes them back out. Encoding skips status when it is the
 * empty default. Equality, hashing and toString all depend on status and the unknown fields, and
 * the hash is cached once it has been computed.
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
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

class HostMediaControlForAllPeerResponse(
  status: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<HostMediaControlForAllPeerResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  /**
   * Proto3 identity omission means an empty status is never written, so a decoded message with no
   * tag 1 equals one built with "".
   */
  val status: String = status

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is HostMediaControlForAllPeerResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode acts as the cache, and 0 means not yet computed, so a message whose real hash
    // is 0 recomputes it on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + status.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """status=${sanitize(status)}"""
    return result.joinToString(prefix = "HostMediaControlForAllPeerResponse{", separator = ", ",
        postfix = "}")
  }

  fun copy(status: String = this.status, unknownFields: ByteString = this.unknownFields):
      HostMediaControlForAllPeerResponse = HostMediaControlForAllPeerResponse(status, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<HostMediaControlForAllPeerResponse> = object :
        ProtoAdapter<HostMediaControlForAllPeerResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      HostMediaControlForAllPeerResponse::class,
      "type.googleapis.com/media.edge.HostMediaControlForAllPeerResponse",
      Syntax.PROTO_3,
      null,
      "media/client_edge.proto"
    ) {
      override fun encodedSize(`value`: HostMediaControlForAllPeerResponse): Int {
        var size = value.unknownFields.size
        // For example, status "ok" adds one tag byte, one length byte and two content bytes, which
        // is 4 bytes plus any unknown-field bytes.
        if (value.status != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: HostMediaControlForAllPeerResponse) {
        if (value.status != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills from the end, so unknownFields are written first to land after
      // status in the output, the same order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: HostMediaControlForAllPeerResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.status != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
      }

      override fun decode(reader: ProtoReader): HostMediaControlForAllPeerResponse {
        var status: String = ""
        val unknownFields = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            -1 -> break
            // A repeated tag 1 overwrites the earlier value, so the last status read wins.
            1 -> status = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return HostMediaControlForAllPeerResponse(
          status = status,
          unknownFields = reader.endMessageAndGetUnknownFields(unknownFields)
        )
      }

      // Redaction clears only the unknown fields and leaves status unchanged.
      override fun redact(`value`: HostMediaControlForAllPeerResponse):
          HostMediaControlForAllPeerResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
