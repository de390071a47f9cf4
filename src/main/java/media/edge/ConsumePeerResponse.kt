/*
 * Holds a proto3 message with a status flag, an optional producer-to-consumer map and an optional
 * session description, and keeps any bytes with unrecognised tags in unknownFields. The companion
 * ADAPTER is the path to and from bytes. decode reads tags into locals and builds a new instance.
 * encodedSize and the two encode methods write the same fields, either forward or in reverse. copy
 * and redact return new instances, and equals, hashCode and toString all cover the same field set.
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
import media.ProducerIdToConsumerMap
import media.SessionDescription
import okio.ByteString

/**
 * The properties map to tags 1, 2 and 3. status and consumerIdsMap are OMIT_IDENTITY, so their
 * defaults, false and null, are not written. unknownFields goes to Message so that unrecognised
 * bytes survive a decode and a re-encode.
 */
class ConsumePeerResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val status: Boolean = false,
  @field:WireField(
    tag = 2,
    adapter = "media.ProducerIdToConsumerMap#ADAPTER",
    jsonName = "consumerIdsMap",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val consumerIdsMap: ProducerIdToConsumerMap? = null,
  @field:WireField(
    tag = 3,
    adapter = "media.SessionDescription#ADAPTER",
    schemaIndex = 2,
  )
  val description: SessionDescription? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ConsumePeerResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError and is hidden from Kotlin callers, who change values through copy
   * instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConsumePeerResponse) return false
    // unknownFields counts toward equality, so two messages with the same three fields but
    // different unrecognised bytes are unequal.
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    if (consumerIdsMap != other.consumerIdsMap) return false
    if (description != other.description) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class, and 0 means not computed yet, so a hash that really is
    // 0 is recomputed on every call. Each step multiplies by 37 and adds the next field. status
    // adds 1231 for true or 1237 for false, and a null field adds 0.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + status.hashCode()
      result = result * 37 + (consumerIdsMap?.hashCode() ?: 0)
      result = result * 37 + (description?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // status is always printed. The optional fields appear only when non-null and are printed
    // under their proto names.
    result += """status=$status"""
    if (consumerIdsMap != null) result += """consumer_ids_map=$consumerIdsMap"""
    if (description != null) result += """description=$description"""
    return result.joinToString(prefix = "ConsumePeerResponse{", separator = ", ", postfix = "}")
  }

  fun copy(
    status: Boolean = this.status,
    consumerIdsMap: ProducerIdToConsumerMap? = this.consumerIdsMap,
    description: SessionDescription? = this.description,
    unknownFields: ByteString = this.unknownFields,
  ): ConsumePeerResponse = ConsumePeerResponse(status, consumerIdsMap, description, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ConsumePeerResponse> = object : ProtoAdapter<ConsumePeerResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConsumePeerResponse::class, 
      "type.googleapis.com/media.edge.ConsumePeerResponse", 
      PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      override fun encodedSize(value: ConsumePeerResponse): Int {
        var size = value.unknownFields.size
        if (value.status != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.status)
        if (value.consumerIdsMap != null) size += ProducerIdToConsumerMap.ADAPTER.encodedSizeWithTag(2, value.consumerIdsMap)
        // Unlike tags 1 and 2, description has no guard here, so its adapter alone decides what a
        // null contributes.
        size += SessionDescription.ADAPTER.encodedSizeWithTag(3, value.description)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ConsumePeerResponse) {
        if (value.status != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.status)
        if (value.consumerIdsMap != null) ProducerIdToConsumerMap.ADAPTER.encodeWithTag(writer, 2, value.consumerIdsMap)
        SessionDescription.ADAPTER.encodeWithTag(writer, 3, value.description)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end. Fields therefore go in the opposite
      // order (unknown bytes first, then tags 3, 2 and 1) so the output matches the forward
      // layout.
      override fun encode(writer: ReverseProtoWriter, value: ConsumePeerResponse) {
        writer.writeBytes(value.unknownFields)
        SessionDescription.ADAPTER.encodeWithTag(writer, 3, value.description)
        if (value.consumerIdsMap != null) ProducerIdToConsumerMap.ADAPTER.encodeWithTag(writer, 2, value.consumerIdsMap)
        if (value.status != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.status)
      }

      override fun decode(reader: ProtoReader): ConsumePeerResponse {
        var status: Boolean = false
        var consumerIdsMap: ProducerIdToConsumerMap? = null
        var description: SessionDescription? = null
        // forEachTag reads until the message ends and returns the bytes gathered by
        // readUnknownField. A tag seen twice overwrites the earlier value, so the last occurrence
        // wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> status = ProtoAdapter.BOOL.decode(reader)
            2 -> consumerIdsMap = ProducerIdToConsumerMap.ADAPTER.decode(reader)
            3 -> description = SessionDescription.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ConsumePeerResponse(
          status = status,
          consumerIdsMap = consumerIdsMap,
          description = description,
          unknownFields = unknownFields
        )
      }

      // status is kept as it is, both nested messages are redacted by their own adapters, and
      // unknown bytes are dropped.
      override fun redact(value: ConsumePeerResponse): ConsumePeerResponse = value.copy(
        consumerIdsMap = value.consumerIdsMap?.let(ProducerIdToConsumerMap.ADAPTER::redact),
        description = value.description?.let(SessionDescription.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
