/*
 * Pairs an optional ConsumerEntry with a boolean value as a proto3 message, and converts it to and
 * from protobuf bytes through the companion ADAPTER, which hands the nested entry to
 * ConsumerEntry.ADAPTER. Field numbers are 1 and 3; tag 2 is not declared, so it lands in
 * unknownFields like any other unrecognised tag and is written back on re-encoding. The consumer
 * is omitted only when it is null, while value_ is omitted only when false. Redaction drops
 * unknown bytes here and passes the nested entry to its own adapter's redact.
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
import media.ConsumerEntry
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Enable or disable a consumer entry.
 */
public class ToggleConsumerRequest(
  @field:WireField(
    tag = 1,
    adapter = "media.ConsumerEntry#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val consumer: ConsumerEntry? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    declaredName = "value",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val `value_`: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ToggleConsumerRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing =
      throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ToggleConsumerRequest) return false
    if (unknownFields != other.unknownFields) return false
    // Compares entries with their own equals; two null consumers count as equal.
    if (consumer != other.consumer) return false
    if (`value_` != other.`value_`) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null consumer contributes 0, keeping the hash defined without an entry; the result is
      // cached in the base class and recomputed only while it reads 0.
      result = result * 37 + (consumer?.hashCode() ?: 0)
      result = result * 37 + `value_`.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // A null consumer is left out of the text, while value_ is always printed, even when false.
    if (consumer != null) result += """consumer=$consumer"""
    result += """value_=${`value_`}"""
    return result.joinToString(prefix = "ToggleConsumerRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(
    consumer: ConsumerEntry? = this.consumer,
    `value_`: Boolean = this.`value_`,
    unknownFields: ByteString = this.unknownFields,
  ): ToggleConsumerRequest = ToggleConsumerRequest(consumer, `value_`, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ToggleConsumerRequest> = object :
        ProtoAdapter<ToggleConsumerRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      ToggleConsumerRequest::class,
      "type.googleapis.com/media.node.ToggleConsumerRequest",
      Syntax.PROTO_3,
      null,
      "media/hub_node.proto"
    ) {
      override fun encodedSize(value: ToggleConsumerRequest): Int {
        var size = value.unknownFields.size
        // Only null skips field 1, so any non-null entry is sized; it costs 1 key byte, its length
        // prefix and the entry's own encoded size, and a true value_ adds 2 bytes.
        if (value.consumer != null) size += ConsumerEntry.ADAPTER.encodedSizeWithTag(1,
            value.consumer)
        if (value.`value_` != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3,
            value.`value_`)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ToggleConsumerRequest) {
        if (value.consumer != null) ConsumerEntry.ADAPTER.encodeWithTag(writer, 1, value.consumer)
        if (value.`value_` != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.`value_`)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: ToggleConsumerRequest) {
        writer.writeBytes(value.unknownFields)
        // Tags are written in descending order after the unknown bytes because the reverse writer
        // builds from the end, giving tag 1, tag 3 and then unknown fields in the output.
        if (value.`value_` != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.`value_`)
        if (value.consumer != null) ConsumerEntry.ADAPTER.encodeWithTag(writer, 1, value.consumer)
      }

      override fun decode(reader: ProtoReader): ToggleConsumerRequest {
        // With no tag 1 in the input the consumer stays null, which later encoding also omits, so
        // absence survives a round trip.
        var consumer: ConsumerEntry? = null
        var `value_`: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 replaces the earlier entry with the later one instead of merging
            // them.
            1 -> consumer = ConsumerEntry.ADAPTER.decode(reader)
            // Reads the boolean at tag 3, where value_ is declared; bytes under tag 2 fall to the
            // else branch and are kept as unknown.
            3 -> `value_` = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ToggleConsumerRequest(
          consumer = consumer,
          `value_` = `value_`,
          unknownFields = unknownFields
        )
      }

      override fun redact(value: ToggleConsumerRequest): ToggleConsumerRequest = value.copy(
        consumer = value.consumer?.let(ConsumerEntry.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
