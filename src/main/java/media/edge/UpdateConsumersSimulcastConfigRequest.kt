/*
 * Bundles a list of UpdateConsumerSimulcastConfigRequest entries (tag 1) with an optional
 * consuming_transport_id string (tag 2) into one protobuf request. decode appends each tag 1
 * occurrence in arrival order and keeps the last tag 2 value, and the constructor routes the list
 * through immutableCopyOf. Both encoders produce requests first, then the id, then unknown bytes,
 * and encodedSize must match exactly what they write. Unlike a plain proto3 string,
 * consuming_transport_id tracks presence: null means absent, while "" is still sent.
 */
package media.edge

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import okio.ByteString

class UpdateConsumersSimulcastConfigRequest(
  requests: List<UpdateConsumerSimulcastConfigRequest> = emptyList(),
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "consumingTransportId",
    schemaIndex = 1,
  )
  val consuming_transport_id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<UpdateConsumersSimulcastConfigRequest, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "media.edge.UpdateConsumerSimulcastConfigRequest#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * The requests property is backed by immutableCopyOf, so the message exposes a read-only list
   * even though decode passes in its own mutable list.
   */
  val requests: List<UpdateConsumerSimulcastConfigRequest> = immutableCopyOf("requests", requests)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing {
    throw AssertionError(
        "Builders are deprecated and only available in a javaInterop build; " +
            "see https://square.github.io/wire/wire_compiler/#kotlin"
    )
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UpdateConsumersSimulcastConfigRequest) return false
    if (unknownFields != other.unknownFields) return false
    // List equality is element-wise and ordered, so the same entries in a different order make two
    // requests unequal.
    if (requests != other.requests) return false
    if (consuming_transport_id != other.consuming_transport_id) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + requests.hashCode()
      result = result * 37 + (consuming_transport_id?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list and a null id are both left out, so a default instance prints as
    // UpdateConsumersSimulcastConfigRequest{}.
    if (requests.isNotEmpty()) result += """requests=$requests"""
    if (consuming_transport_id != null) result +=
        """consuming_transport_id=${sanitize(consuming_transport_id)}"""
    return result.joinToString(prefix = "UpdateConsumersSimulcastConfigRequest{", separator = ", ",
        postfix = "}")
  }

  fun copy(
    requests: List<UpdateConsumerSimulcastConfigRequest> = this.requests,
    consuming_transport_id: String? = this.consuming_transport_id,
    unknownFields: ByteString = this.unknownFields,
  ): UpdateConsumersSimulcastConfigRequest = UpdateConsumersSimulcastConfigRequest(requests,
      consuming_transport_id, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<UpdateConsumersSimulcastConfigRequest> = object :
        ProtoAdapter<UpdateConsumersSimulcastConfigRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      UpdateConsumersSimulcastConfigRequest::class, 
      "type.googleapis.com/media.edge.UpdateConsumersSimulcastConfigRequest", 
      PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      override fun encodedSize(value: UpdateConsumersSimulcastConfigRequest): Int {
        var size = value.unknownFields.size
        // Each element is sized separately with its own tag 1 key and length prefix, because
        // message entries are repeated rather than packed.
        size += UpdateConsumerSimulcastConfigRequest.ADAPTER.asRepeated().encodedSizeWithTag(1,
            value.requests)
        // A null id adds 0 here and is skipped by both encoders.
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.consuming_transport_id)
        return size
      }

      override fun encode(writer: ProtoWriter, value: UpdateConsumersSimulcastConfigRequest) {
        UpdateConsumerSimulcastConfigRequest.ADAPTER.asRepeated().encodeWithTag(writer, 1,
            value.requests)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.consuming_transport_id)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: UpdateConsumersSimulcastConfigRequest)
          {
        writer.writeBytes(value.unknownFields)
        // The order is the reverse of the forward encoder, because ReverseProtoWriter fills its
        // output from the end, so the final bytes still read requests, then the id, then unknown
        // fields.
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.consuming_transport_id)
        UpdateConsumerSimulcastConfigRequest.ADAPTER.asRepeated().encodeWithTag(writer, 1,
            value.requests)
      }

      override fun decode(reader: ProtoReader): UpdateConsumersSimulcastConfigRequest {
        val requests = mutableListOf<UpdateConsumerSimulcastConfigRequest>()
        var consuming_transport_id: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag 1 is one entry decoded by the element's own adapter, so entries spread
            // across the stream are still gathered in order.
            1 -> requests.add(UpdateConsumerSimulcastConfigRequest.ADAPTER.decode(reader))
            2 -> consuming_transport_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UpdateConsumersSimulcastConfigRequest(
          requests = requests,
          consuming_transport_id = consuming_transport_id,
          unknownFields = unknownFields
        )
      }

      override fun redact(value: UpdateConsumersSimulcastConfigRequest): UpdateConsumersSimulcastConfigRequest = value.copy(
        requests = value.requests.redactElements(UpdateConsumerSimulcastConfigRequest.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
