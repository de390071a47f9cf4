/*
 * Defines a proto3 response message with one string field, status, and the ProtoAdapter that
 * converts it to and from the protobuf wire format. An empty status is treated as absent: it is
 * not written. A decode that finds no field 1 yields an empty string, so such a message re-encodes
 * and decodes to an equal one. Unknown field bytes from decoding are kept and written back after
 * the status.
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

class KickAllPeersResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val status: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<KickAllPeersResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing =
      throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is KickAllPeersResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    return true
  }

  override fun hashCode(): Int {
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
    // The status goes through sanitize before printing, and unknown fields are never shown.
    result += """status=${sanitize(status)}"""
    return result.joinToString(prefix = "KickAllPeersResponse{", separator = ", ", postfix = "}")
  }

  fun copy(status: String = this.status, unknownFields: ByteString = this.unknownFields): KickAllPeersResponse =
      KickAllPeersResponse(status, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<KickAllPeersResponse> = object : ProtoAdapter<KickAllPeersResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      KickAllPeersResponse::class, 
      "type.googleapis.com/media.edge.KickAllPeersResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      override fun encodedSize(value: KickAllPeersResponse): Int {
        var size = value.unknownFields.size
        // The string is length-delimited, so a status of "ok" sizes to one key byte, one length
        // byte and two data bytes, 4 in total, plus any unknown bytes.
        if (value.status != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        return size
      }

      override fun encode(writer: ProtoWriter, value: KickAllPeersResponse) {
        if (value.status != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        writer.writeBytes(value.unknownFields)
      }

      // This writer prepends, so the unknown bytes go first in order to end up after field 1,
      // matching the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: KickAllPeersResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.status != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
      }

      override fun decode(reader: ProtoReader): KickAllPeersResponse {
        var status: String = ""
        // A repeated tag 1 overwrites the earlier status, and any other tag is kept as raw unknown
        // bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return KickAllPeersResponse(
          status = status,
          unknownFields = unknownFields
        )
      }

      // Strips only the unknown bytes; the status text stays in the redacted copy.
      override fun redact(value: KickAllPeersResponse): KickAllPeersResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
