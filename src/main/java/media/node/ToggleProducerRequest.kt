/*
 * Holds a producer entry and a boolean flag as a proto3 message and converts it to and from
 * protobuf bytes through the companion ADAPTER. The producer sits at tag 1 and the flag at tag 3;
 * both are left off the wire at their defaults, so a decoded request cannot tell false from
 * absent. Redaction runs the producer through its own adapter's redaction and drops unknown bytes.
 */
package media.node

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import media.ProducerEntry
import okio.ByteString

class ToggleProducerRequest(
  @field:WireField(
    tag = 1,
    adapter = "media.ProducerEntry#ADAPTER",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY,
  )
  val producer: ProducerEntry? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    schemaIndex = 1,
    label = WireField.Label.OMIT_IDENTITY,
    declaredName = "value",
  )
  val value: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ToggleProducerRequest, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  fun copy(
    producer: ProducerEntry? = this.producer,
    value: Boolean = this.value,
    unknownFields: ByteString = this.unknownFields,
  ): ToggleProducerRequest = ToggleProducerRequest(producer, value, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ToggleProducerRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (producer != other.producer) return false
    if (value != other.value) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null producer contributes zero to the hash.
      result = result * 37 + (producer?.hashCode() ?: 0)
      result = result * 37 + value.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (producer != null) result += """producer=$producer"""
    // The flag is printed even when false, labelled value_ rather than value.
    result += """value_=$value"""
    return result.joinToString(prefix = "ToggleProducerRequest{", separator = ", ", postfix = "}")
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ToggleProducerRequest> = object :
        ProtoAdapter<ToggleProducerRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ToggleProducerRequest::class, 
      "type.googleapis.com/media.node.ToggleProducerRequest", 
      Syntax.PROTO_3, 
      null, 
      "media/hub_node.proto"
    ) {
      override fun encodedSize(value: ToggleProducerRequest): Int {
        var size = value.unknownFields.size
        // A null producer adds nothing to the size and writes nothing in encode.
        size += ProducerEntry.ADAPTER.encodedSizeWithTag(1, value.producer)
        // Only true is written, costing one tag byte plus one value byte, so 2 bytes.
        if (value.value != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.value)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ToggleProducerRequest) {
        ProducerEntry.ADAPTER.encodeWithTag(writer, 1, value.producer)
        if (value.value != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.value)
        writer.writeBytes(value.unknownFields)
      }

      // Fields go in reverse, unknown bytes first and producer last, so the back-to-front writer
      // yields tag 1, tag 3, then unknown bytes, as the forward encoder does.
      override fun encode(writer: ReverseProtoWriter, value: ToggleProducerRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.value != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.value)
        ProducerEntry.ADAPTER.encodeWithTag(writer, 1, value.producer)
      }

      override fun decode(reader: ProtoReader): ToggleProducerRequest {
        var producer: ProducerEntry? = null
        var value: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the last record replaces the earlier one rather
            // than being merged into it.
            1 -> producer = ProducerEntry.ADAPTER.decode(reader)
            3 -> value = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        } 
        return ToggleProducerRequest(
          producer = producer,
          value = value,
          unknownFields = unknownFields
        )
      }

      override fun redact(value: ToggleProducerRequest): ToggleProducerRequest = value.copy(
        producer = value.producer?.let(ProducerEntry.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

  }
}
