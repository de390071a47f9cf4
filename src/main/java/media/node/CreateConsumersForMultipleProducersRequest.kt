/*
 * Carries a consuming transport id and a list of producer entries, and converts both to and from
 * protobuf bytes. The id is field 1 and is left out when empty. Producers is field 2, written as
 * one record per entry and rebuilt on decode by appending records in the order they arrive. The
 * constructor copies the given list into an immutable one, so later changes to the caller's list
 * do not reach the message. The companion ADAPTER handles sizing, both writer directions, decoding
 * and redaction, and keeps unrecognized tags as unknownFields.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import com.squareup.wire.`internal`.sanitize
import media.ProducerEntry
import okio.ByteString

class CreateConsumersForMultipleProducersRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "consumingTransportId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val consuming_transport_id: String = "",
  producers: List<ProducerEntry> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CreateConsumersForMultipleProducersRequest, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 2,
    adapter = "media.ProducerEntry#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 1,
  )
  /**
   * Wraps the passed list, including the mutable list built in decode, as a read-only copy stored
   * on the message.
   */
  val producers: List<ProducerEntry> = immutableCopyOf("producers", producers)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws and is hidden from Kotlin, so copy is how a changed request is built.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CreateConsumersForMultipleProducersRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (consuming_transport_id != other.consuming_transport_id) return false
    // List equality is element by element and depends on order, so the same entries in a different
    // order make two requests unequal.
    if (producers != other.producers) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + consuming_transport_id.hashCode()
      // The producers hash also depends on element order, in line with equals.
      result = result * 37 + producers.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """consuming_transport_id=${sanitize(consuming_transport_id)}"""
    // An empty list is left out of the text, while the id is printed even when empty.
    if (producers.isNotEmpty()) result += """producers=$producers"""
    return result.joinToString(prefix = "CreateConsumersForMultipleProducersRequest{", separator =
        ", ", postfix = "}")
  }

  fun copy(
    consuming_transport_id: String = this.consuming_transport_id,
    producers: List<ProducerEntry> = this.producers,
    unknownFields: ByteString = this.unknownFields,
  ): CreateConsumersForMultipleProducersRequest =
      CreateConsumersForMultipleProducersRequest(consuming_transport_id, producers, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CreateConsumersForMultipleProducersRequest> = object :
        ProtoAdapter<CreateConsumersForMultipleProducersRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CreateConsumersForMultipleProducersRequest::class, 
      "type.googleapis.com/media.node.CreateConsumersForMultipleProducersRequest", 
      PROTO_3, 
      null, 
      "media/hub_node.proto"
    ) {
      override fun encodedSize(`value`: CreateConsumersForMultipleProducersRequest): Int {
        var size = value.unknownFields.size
        if (value.consuming_transport_id != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(1, value.consuming_transport_id)
        // No emptiness check is needed: the repeated adapter sizes each entry as its own tag-2
        // record and gives 0 for an empty list, e.g. entries of 4 and 6 bytes cost (1+1+4) +
        // (1+1+6) = 14.
        size += ProducerEntry.ADAPTER.asRepeated().encodedSizeWithTag(2, value.producers)
        return size
      }

      override fun encode(writer: ProtoWriter,
          `value`: CreateConsumersForMultipleProducersRequest) {
        if (value.consuming_transport_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.consuming_transport_id)
        // Writes one tag-2 record per entry in list order; an empty list writes nothing.
        ProducerEntry.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.producers)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter,
          `value`: CreateConsumersForMultipleProducersRequest) {
        writer.writeBytes(value.unknownFields)
        // The order is unknown bytes, then producers, then id, because the reverse writer
        // prepends. The final bytes then read id, producers, unknown fields, as in the forward
        // encode.
        ProducerEntry.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.producers)
        if (value.consuming_transport_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.consuming_transport_id)
      }

      override fun decode(reader: ProtoReader): CreateConsumersForMultipleProducersRequest {
        var consuming_transport_id: String = ""
        // A mutable list lets decode append entries as tag-2 records arrive; the constructor then
        // freezes it.
        val producers = mutableListOf<ProducerEntry>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> consuming_transport_id = ProtoAdapter.STRING.decode(reader)
            // Each tag-2 record adds one entry, so entries keep their wire order, while a repeated
            // tag 1 overwrites the id.
            2 -> producers.add(ProducerEntry.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return CreateConsumersForMultipleProducersRequest(
          consuming_transport_id = consuming_transport_id,
          producers = producers,
          unknownFields = unknownFields
        )
      }

      override
          // Redacts each entry through ProducerEntry's adapter and drops the unknown bytes; the
          // transport id is kept unchanged.
          fun redact(`value`: CreateConsumersForMultipleProducersRequest):
          CreateConsumersForMultipleProducersRequest = value.copy(
        producers = value.producers.redactElements(ProducerEntry.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
