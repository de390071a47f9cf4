/*
 * Wraps an optional SessionDescription as a proto3 message and serializes it through the companion
 * ADAPTER, which hands the nested field to SessionDescription.ADAPTER. A null description is
 * absent on the wire, and decode returns null when tag 1 never appears. Unknown tags are collected
 * as raw bytes and written back on encode. Equality and the cached hash compare both the
 * description and the unknown fields.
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
import media.SessionDescription
import okio.ByteString

class ProducerClosingResponse(
  description: SessionDescription? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ProducerClosingResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "media.SessionDescription#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  /**
   * Null means the field is absent, and no default instance is put in its place on read, so
   * callers must handle null.
   */
  val description: SessionDescription? = description

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ProducerClosingResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (description != other.description) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // For a null description, Kotlin's Any?.hashCode() yields 0, so an absent description adds
      // nothing beyond the multiply by 37.
      result = result * 37 + description.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An absent description is left out entirely, so an empty message prints as
    // "ProducerClosingResponse{}".
    if (description != null) result += """description=${description}"""
    return result.joinToString(prefix = "ProducerClosingResponse{", separator = ", ", postfix = "}")
  }

  fun copy(description: SessionDescription? = this.description, unknownFields: ByteString =
      this.unknownFields): ProducerClosingResponse = ProducerClosingResponse(description,
      unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ProducerClosingResponse> = object : ProtoAdapter<ProducerClosingResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      ProducerClosingResponse::class,
      "type.googleapis.com/media.edge.ProducerClosingResponse",
      Syntax.PROTO_3,
      null,
      "media/client_edge.proto"
    ) {
      override fun encodedSize(`value`: ProducerClosingResponse): Int {
        var size = value.unknownFields.size
        // The nested message is length-delimited as a tag byte, a varint length, then the nested
        // bytes, so a 10-byte nested encoding adds 12 bytes.
        if (value.description != null) size += SessionDescription.ADAPTER.encodedSizeWithTag(1, value.description)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ProducerClosingResponse) {
        if (value.description != null) SessionDescription.ADAPTER.encodeWithTag(writer, 1, value.description)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: ProducerClosingResponse) {
        writer.writeBytes(value.unknownFields)
        // The reverse writer takes the unknown bytes first so that they end up after the
        // description, the same order as the forward encode.
        if (value.description != null) SessionDescription.ADAPTER.encodeWithTag(writer, 1, value.description)
      }

      override fun decode(reader: ProtoReader): ProducerClosingResponse {
        var description: SessionDescription? = null
        val unknownFields = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            -1 -> break
            // If tag 1 appears more than once, only the last decoded value is kept. The values are
            // not merged.
            1 -> description = SessionDescription.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ProducerClosingResponse(
          description = description,
          unknownFields = reader.endMessageAndGetUnknownFields(unknownFields)
        )
      }

      // Redaction clears the unknown fields and passes the nested description to its own adapter's
      // redact, and a null description stays null.
      override fun redact(`value`: ProducerClosingResponse): ProducerClosingResponse = value.copy(
        description = value.description?.let(SessionDescription.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
