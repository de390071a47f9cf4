/*
 * Defines the protobuf response message returned when a transport is created: a transport id, an
 * optional session description, a transcription flag and a list of producer ids. The companion
 * ADAPTER sizes, encodes, decodes and redacts it. Decoding fills locals from each tag and then
 * builds one immutable instance. Forward and reverse encoding both produce tags in ascending order
 * followed by any unknown bytes, and encodedSize must equal their output length.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * An empty transport_id and a null description are left out of the encoding. transcription_enabled
 * is written whenever it is non-null, so an explicit false still goes on the wire.
 */
class CreateTransportResponse(
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "transportId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val transport_id: String = "",
  @WireField(
    tag = 2,
    adapter = "media.SessionDescription#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val description: SessionDescription? = null,
  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "transcriptionEnabled",
    schemaIndex = 2,
  )
  val transcription_enabled: Boolean? = null,
  producer_ids: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CreateTransportResponse, Nothing>(ADAPTER, unknownFields) {
  /**
   * The producer_ids property holds an immutable copy of the constructor argument, so the caller's
   * list can change without affecting the message.
   */
  @WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "producerIds",
    label = WireField.Label.REPEATED,
    schemaIndex = 3,
  )
  val producer_ids: List<String> = immutableCopyOf("producer_ids", producer_ids)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Unknown fields take part in equality, so two responses that differ only in fields this schema
   * does not know are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CreateTransportResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (transport_id != other.transport_id) return false
    if (description != other.description) return false
    if (transcription_enabled != other.transcription_enabled) return false
    if (producer_ids != other.producer_ids) return false
    return true
  }

  /**
   * The hash is cached in the base class field, where 0 means it has not been computed yet. A real
   * hash of 0 is therefore recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + transport_id.hashCode()
      result = result * 37 + (description?.hashCode() ?: 0)
      result = result * 37 + (transcription_enabled?.hashCode() ?: 0)
      result = result * 37 + producer_ids.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Strings go through sanitize before they are printed. transport_id is always printed, even when
   * it is empty, while the other fields appear only when they are present or non-empty.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """transport_id=${sanitize(transport_id)}"""
    if (description != null) result += """description=$description"""
    if (transcription_enabled != null) result += """transcription_enabled=$transcription_enabled"""
    if (producer_ids.isNotEmpty()) result += """producer_ids=${sanitize(producer_ids)}"""
    return result.joinToString(prefix = "CreateTransportResponse{", separator = ", ", postfix = "}")
  }

  /**
   * Fields that are not passed keep their current values, including the unknown bytes.
   */
  fun copy(
    transport_id: String = this.transport_id,
    description: SessionDescription? = this.description,
    transcription_enabled: Boolean? = this.transcription_enabled,
    producer_ids: List<String> = this.producer_ids,
    unknownFields: ByteString = this.unknownFields,
  ): CreateTransportResponse = CreateTransportResponse(transport_id, description,
      transcription_enabled, producer_ids, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CreateTransportResponse> = object :
        ProtoAdapter<CreateTransportResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      CreateTransportResponse::class, 
      "type.googleapis.com/media.CreateTransportResponse", 
      PROTO_3, 
      null, 
      "media/common.proto"
    ) {
      override fun encodedSize(`value`: CreateTransportResponse): Int {
        var size = value.unknownFields.size
        // An empty id adds nothing. For example, the id "abc" costs a one-byte key, a one-byte
        // length and 3 bytes of UTF-8, which is 5 bytes.
        if (value.transport_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.transport_id)
        if (value.description != null) size += SessionDescription.ADAPTER.encodedSizeWithTag(2,
            value.description)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.transcription_enabled)
        // Each id is sized as a separate length-delimited entry under tag 4. An empty list adds 0
        // bytes.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.producer_ids)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CreateTransportResponse) {
        if (value.transport_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.transport_id)
        if (value.description != null) SessionDescription.ADAPTER.encodeWithTag(writer, 2,
            value.description)
        ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.transcription_enabled)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.producer_ids)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer back to front, so the steps run in the opposite order
      // of the forward encode to give the same bytes.
      override fun encode(writer: ReverseProtoWriter, `value`: CreateTransportResponse) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.producer_ids)
        ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.transcription_enabled)
        if (value.description != null) SessionDescription.ADAPTER.encodeWithTag(writer, 2,
            value.description)
        if (value.transport_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.transport_id)
      }

      override fun decode(reader: ProtoReader): CreateTransportResponse {
        var transport_id: String = ""
        var description: SessionDescription? = null
        var transcription_enabled: Boolean? = null
        val producer_ids = mutableListOf<String>()
        // Repeated tag 4 adds one id per occurrence. For the other tags the last value wins, and
        // any tags not matched are kept as unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> transport_id = ProtoAdapter.STRING.decode(reader)
            2 -> description = SessionDescription.ADAPTER.decode(reader)
            3 -> transcription_enabled = ProtoAdapter.BOOL.decode(reader)
            4 -> producer_ids.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return CreateTransportResponse(
          transport_id = transport_id,
          description = description,
          transcription_enabled = transcription_enabled,
          producer_ids = producer_ids,
          unknownFields = unknownFields
        )
      }

      // Only the nested description is redacted, and the unknown bytes are cleared. transport_id,
      // the flag and producer_ids are kept as they are.
      override fun redact(`value`: CreateTransportResponse): CreateTransportResponse = value.copy(
        description = value.description?.let(SessionDescription.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
