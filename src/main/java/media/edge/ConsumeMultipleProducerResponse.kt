/*
 * Holds a reply made of a success flag and an optional producer-to-consumer map, and turns it into
 * protobuf bytes and back through the companion ADAPTER. Encoding asks encodedSize for the length,
 * then writes with the forward or reverse writer; both skip a false flag and a null map. Decoding
 * rebuilds an instance tag by tag and keeps unrecognised tags as raw bytes in unknownFields, so
 * they are written out again on re-encode. Instances are immutable; copy and redact return new
 * ones.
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
import media.ProducerIdToConsumerMap
import okio.ByteString

public class ConsumeMultipleProducerResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val status: Boolean = false,
  @field:WireField(
    tag = 2,
    adapter = "media.ProducerIdToConsumerMap#ADAPTER",
    jsonName = "consumerIdsMap",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val consumer_ids_map: ProducerIdToConsumerMap? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ConsumeMultipleProducerResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin callers and always throws; new values come from the constructor or copy.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConsumeMultipleProducerResponse) return false
    // Unknown bytes take part in equality, so two replies with the same flag and map but different
    // unrecognised data are not equal.
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (consumer_ids_map != other.consumer_ids_map) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a hash
    // that really comes out as 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + status.hashCode()
      result = result * 37 + consumer_ids_map.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """status=$status"""
    // The flag is always printed, the map only when present, so a default instance prints
    // ConsumeMultipleProducerResponse{status=false}.
    if (consumer_ids_map != null) result += """consumer_ids_map=$consumer_ids_map"""
    return result.joinToString(prefix = "ConsumeMultipleProducerResponse{", separator = ", ",
        postfix = "}")
  }

  public fun copy(
    status: Boolean = this.status,
    consumer_ids_map: ProducerIdToConsumerMap? = this.consumer_ids_map,
    unknownFields: ByteString = this.unknownFields,
  ): ConsumeMultipleProducerResponse = ConsumeMultipleProducerResponse(status, consumer_ids_map,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ConsumeMultipleProducerResponse> = object :
        ProtoAdapter<ConsumeMultipleProducerResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConsumeMultipleProducerResponse::class, 
      "type.googleapis.com/media.edge.ConsumeMultipleProducerResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      public override fun encodedSize(value: ConsumeMultipleProducerResponse): Int {
        var size = value.unknownFields.size
        // A true flag costs two bytes, one key byte for tag 1 and one varint byte; false adds
        // nothing, matching proto3 defaults.
        if (value.status != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.status)
        if (value.consumer_ids_map != null) size +=
            ProducerIdToConsumerMap.ADAPTER.encodedSizeWithTag(2, value.consumer_ids_map)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: ConsumeMultipleProducerResponse): Unit
          {
        if (value.status != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.status)
        if (value.consumer_ids_map != null) ProducerIdToConsumerMap.ADAPTER.encodeWithTag(writer,
            2, value.consumer_ids_map)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter,
          value: ConsumeMultipleProducerResponse): Unit {
        // The reverse writer fills from the end, so fields go in the opposite order and the
        // finished bytes still read tag 1, tag 2, then unknown fields, as in the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.consumer_ids_map != null) ProducerIdToConsumerMap.ADAPTER.encodeWithTag(writer,
            2, value.consumer_ids_map)
        if (value.status != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.status)
      }

      public override fun decode(reader: ProtoReader): ConsumeMultipleProducerResponse {
        var status: Boolean = false
        var consumer_ids_map: ProducerIdToConsumerMap? = null
        // forEachTag returns the bytes collected by readUnknownField; a tag seen twice overwrites
        // the earlier value, so the last tag 2 map replaces any earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.BOOL.decode(reader)
            2 -> consumer_ids_map = ProducerIdToConsumerMap.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ConsumeMultipleProducerResponse(
          status = status,
          consumer_ids_map = consumer_ids_map,
          unknownFields = unknownFields
        )
      }

      // The nested map goes through its own adapter's redact and unknown bytes are dropped; the
      // flag is kept unchanged.
      public override fun redact(value: ConsumeMultipleProducerResponse):
          ConsumeMultipleProducerResponse = value.copy(
        consumer_ids_map = value.consumer_ids_map?.let(ProducerIdToConsumerMap.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
