/*
 * ConsumePeersRequest is an immutable proto3 message. It carries a repeated list of
 * ConsumePeerRequest entries under tag 1, an optional consuming transport id string under tag 2,
 * and any unknown fields kept from decoding. The companion ADAPTER converts between instances and
 * bytes: encodedSize sizes the message, the two encode overloads write it, decode rebuilds it and
 * redact strips it. equals, hashCode, toString and copy all work over those same three values, and
 * copy is the only way shown to derive a changed instance.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

public class ConsumePeersRequest(
  requests: List<ConsumePeerRequest> = emptyList(),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "consumingTransportId",
    schemaIndex = 1,
  )
  public val consuming_transport_id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ConsumePeersRequest, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "media.edge.ConsumePeerRequest#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  public val requests: List<ConsumePeerRequest> = immutableCopyOf("requests", requests)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so code holding this message must call copy to get a modified instance.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConsumePeersRequest) return false
    // unknownFields are part of equality, so two messages with the same requests and id differ if
    // they preserved different unrecognised bytes.
    if (unknownFields != other.unknownFields) return false
    if (requests != other.requests) return false
    if (consuming_transport_id != other.consuming_transport_id) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in super.hashCode, with 0 meaning "not yet computed". A message whose
    // hash really works out to 0 is recomputed on every call but still returns the same value.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + requests.hashCode()
      result = result * 37 + (consuming_transport_id?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Empty lists and a null id are left out, so a message with neither field set prints as
    // "ConsumePeersRequest{}". The id goes through sanitize before it is shown.
    if (requests.isNotEmpty()) result += """requests=$requests"""
    if (consuming_transport_id != null) result +=
        """consuming_transport_id=${sanitize(consuming_transport_id)}"""
    return result.joinToString(prefix = "ConsumePeersRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(
    requests: List<ConsumePeerRequest> = this.requests,
    consuming_transport_id: String? = this.consuming_transport_id,
    unknownFields: ByteString = this.unknownFields,
  ): ConsumePeersRequest = ConsumePeersRequest(requests, consuming_transport_id, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ConsumePeersRequest> = object :
        ProtoAdapter<ConsumePeersRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConsumePeersRequest::class, 
      "type.googleapis.com/media.edge.ConsumePeersRequest", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      override fun encodedSize(`value`: ConsumePeersRequest): Int {
        var size = value.unknownFields.size
        // The repeated adapter sizes each element with its own tag 1 header. A null id adds
        // nothing, matching encode, which writes nothing for null.
        size += ConsumePeerRequest.ADAPTER.asRepeated().encodedSizeWithTag(1, value.requests)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.consuming_transport_id)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ConsumePeersRequest) {
        // Fields go out in tag order, and the preserved unknown bytes are appended last.
        ConsumePeerRequest.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.requests)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.consuming_transport_id)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: ConsumePeersRequest) {
        // This writer fills its buffer from the end, so the steps run in the reverse of the
        // ProtoWriter overload to produce the same byte layout.
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.consuming_transport_id)
        ConsumePeerRequest.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.requests)
      }

      override fun decode(reader: ProtoReader): ConsumePeersRequest {
        // Each tag 1 occurrence appends one element, so entries keep their wire order. If tag 2
        // appears twice, the last value wins. forEachTag returns whatever readUnknownField
        // collected as the new message's unknownFields.
        var requests: MutableList<ConsumePeerRequest> = mutableListOf()
        var consuming_transport_id: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> requests.add(ConsumePeerRequest.ADAPTER.decode(reader))
            2 -> consuming_transport_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ConsumePeersRequest(
          requests = requests,
          consuming_transport_id = consuming_transport_id,
          unknownFields = unknownFields
        )
      }

      // Each element is redacted by ConsumePeerRequest's own adapter, and unknown fields are
      // dropped. consuming_transport_id is kept as is through copy's default.
      override fun redact(`value`: ConsumePeersRequest): ConsumePeersRequest = value.copy(
        requests = value.requests.redactElements(ConsumePeerRequest.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
