/*
 * Represents a pairing of a consumer id with a consuming transport id as a proto3 message. It
 * provides value equality, cached hashing, readable text and a shared ADAPTER that sizes, encodes,
 * decodes and redacts it. Both fields default to the empty string, which the adapter treats as
 * absent: it writes neither the tag nor the value. Bytes under tags the adapter does not know are
 * kept in unknownFields from decode to encode, so a round trip keeps them.
 */
package media

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import kotlin.Any
import kotlin.AssertionError
import kotlin.Boolean
import kotlin.Deprecated
import kotlin.DeprecationLevel
import kotlin.Int
import kotlin.Long
import kotlin.Nothing
import kotlin.String
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * ConsumerEntry associates a consumer with the transport it belongs to.
 */
class ConsumerEntry(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "consumingTransportId",
    schemaIndex = 0,
  )
  val consuming_transport_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "consumerId",
    schemaIndex = 1,
  )
  val consumer_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ConsumerEntry, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Builders are unavailable here: calling this always throws AssertionError, and the HIDDEN
   * deprecation keeps it out of Kotlin code, so use copy to derive a changed entry instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConsumerEntry) return false
    // Unknown fields count toward equality, so two entries with the same ids but different
    // preserved bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (consuming_transport_id != other.consuming_transport_id) return false
    if (consumer_id != other.consumer_id) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // Zero means not yet computed and the result is stored in the base class field, so a hash that
    // works out to exactly zero is recomputed on every call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + consuming_transport_id.hashCode()
      result = result * 37 + consumer_id.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """consuming_transport_id=${sanitize(consuming_transport_id)}"""
    result += """consumer_id=${sanitize(consumer_id)}"""
    return result.joinToString(prefix = "ConsumerEntry{", separator = ", ", postfix = "}")
  }

  /**
   * Omitted arguments keep this entry's values, including its unknown fields.
   */
  fun copy(
    consuming_transport_id: String = this.consuming_transport_id,
    consumer_id: String = this.consumer_id,
    unknownFields: ByteString = this.unknownFields,
  ): ConsumerEntry = ConsumerEntry(consuming_transport_id, consumer_id, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ConsumerEntry> = object : ProtoAdapter<ConsumerEntry>(
      FieldEncoding.LENGTH_DELIMITED,
      ConsumerEntry::class,
      "type.googleapis.com/media.ConsumerEntry",
      PROTO_3,
      null,
      "media/common.proto"
    ) {
      override fun encodedSize(`value`: ConsumerEntry): kotlin.Int {
        var size = value.unknownFields.size
        // An empty string adds nothing, which matches what encode writes; for example a
        // consuming_transport_id of "abc" adds 5 bytes: one key byte, one length byte and three
        // content bytes.
        if (value.consuming_transport_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.consuming_transport_id)
        if (value.consumer_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.consumer_id)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ConsumerEntry) {
        if (value.consuming_transport_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.consuming_transport_id)
        if (value.consumer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.consumer_id)
        // Unknown fields go after the known ones, so the bytes written add up to encodedSize.
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its output from the end, so fields are written in the opposite
      // order here to produce the same byte layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: ConsumerEntry) {
        writer.writeBytes(value.unknownFields)
        if (value.consumer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.consumer_id)
        if (value.consuming_transport_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.consuming_transport_id)
      }

      override fun decode(reader: ProtoReader): ConsumerEntry {
        var consuming_transport_id: String = ""
        var consumer_id: String = ""
        // forEachTag visits each tag and returns the bytes of any field passed to
        // readUnknownField. If a tag repeats, the later value overwrites the earlier one, and a
        // field that never appears keeps its empty default.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> consuming_transport_id = ProtoAdapter.STRING.decode(reader)
            2 -> consumer_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ConsumerEntry(
          consuming_transport_id = consuming_transport_id,
          consumer_id = consumer_id,
          unknownFields = unknownFields
        )
      }

      // Redaction only clears unknownFields; both ids are kept unchanged.
      override fun redact(`value`: ConsumerEntry): ConsumerEntry = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed version value for Java serialization of the message.
    private const val serialVersionUID: Long = 0L
  }
}
