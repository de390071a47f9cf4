/*
 * Defines the protobuf request message for creating a transport, along with the adapter that
 * converts it to and from wire bytes. Callers build an immutable instance through the constructor
 * or copy, and the companion ADAPTER sizes, encodes, decodes and redacts it. Decoding collects
 * each tag into locals and then calls the constructor once. Encoding must write exactly the number
 * of bytes that encodedSize reports. Tags the adapter does not recognise are kept in
 * unknownFields, so they are written back out on re-encode.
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
import com.squareup.wire.`internal`.redactElements
import okio.ByteString

/**
 * Fields with OMIT_IDENTITY, such as consuming and description, are not written when they hold
 * their default value. The nullable Boolean fields are written whenever they are non-null, so an
 * explicit false can be told apart from an unset value.
 */
class CreateTransportRequest(
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val consuming: Boolean = false,
  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "forceTcp",
    schemaIndex = 1,
  )
  val force_tcp: Boolean? = null,
  @WireField(
    tag = 3,
    adapter = "media.SessionDescription#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val description: SessionDescription? = null,
  @WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "privateIce",
    schemaIndex = 3,
  )
  val private_ice: Boolean? = null,
  producers: List<ProducerPayload> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CreateTransportRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * The constructor parameter is shadowed by this property, which holds an immutable copy of it.
   * Later changes to the list the caller passed in therefore do not reach the message.
   */
  @WireField(
    tag = 5,
    adapter = "media.ProducerPayload#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 4,
  )
  val producers: List<ProducerPayload> = immutableCopyOf("producers", producers)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Two messages are equal only when their unknown bytes and every declared field match. As a
   * result, two messages that differ only in fields this schema does not know are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CreateTransportRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (consuming != other.consuming) return false
    if (force_tcp != other.force_tcp) return false
    if (description != other.description) return false
    if (private_ice != other.private_ice) return false
    if (producers != other.producers) return false
    return true
  }

  /**
   * The hash is cached in the base class field, where 0 means it has not been computed yet. A
   * message whose computed hash really is 0 gets recomputed on every call, which gives the same
   * answer each time.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + consuming.hashCode()
      result = result * 37 + (force_tcp?.hashCode() ?: 0)
      result = result * 37 + (description?.hashCode() ?: 0)
      result = result * 37 + (private_ice?.hashCode() ?: 0)
      result = result * 37 + producers.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Prints consuming on every call, but prints the other fields only when they are non-null or
   * non-empty. Unknown fields are never printed.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """consuming=$consuming"""
    if (force_tcp != null) result += """force_tcp=$force_tcp"""
    if (description != null) result += """description=$description"""
    if (private_ice != null) result += """private_ice=$private_ice"""
    if (producers.isNotEmpty()) result += """producers=$producers"""
    return result.joinToString(prefix = "CreateTransportRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps its current value, including unknownFields. The producers list
   * goes through the constructor, so it is copied again.
   */
  fun copy(
    consuming: Boolean = this.consuming,
    force_tcp: Boolean? = this.force_tcp,
    description: SessionDescription? = this.description,
    private_ice: Boolean? = this.private_ice,
    producers: List<ProducerPayload> = this.producers,
    unknownFields: ByteString = this.unknownFields,
  ): CreateTransportRequest = CreateTransportRequest(consuming, force_tcp, description, private_ice,
      producers, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CreateTransportRequest> = object :
        ProtoAdapter<CreateTransportRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CreateTransportRequest::class, 
      "type.googleapis.com/media.CreateTransportRequest", 
      PROTO_3, 
      null, 
      "media/common.proto"
    ) {
      override fun encodedSize(`value`: CreateTransportRequest): Int {
        var size = value.unknownFields.size
        // The size must match what encode writes. For example, consuming = true costs a one-byte
        // key for tag 1 plus a one-byte varint, which is 2 bytes. A false value adds 0 bytes.
        if (value.consuming != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.consuming)
        // Wire counts a null optional value as zero bytes, so no null check is needed here.
        size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.force_tcp)
        if (value.description != null) size += SessionDescription.ADAPTER.encodedSizeWithTag(3,
            value.description)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.private_ice)
        // Each producer is sized as its own length-delimited record under tag 5. An empty list
        // adds nothing.
        size += ProducerPayload.ADAPTER.asRepeated().encodedSizeWithTag(5, value.producers)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CreateTransportRequest) {
        if (value.consuming != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.consuming)
        ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.force_tcp)
        if (value.description != null) SessionDescription.ADAPTER.encodeWithTag(writer, 3,
            value.description)
        ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.private_ice)
        ProducerPayload.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.producers)
        // Unknown fields are appended after the known tags, so bytes this schema cannot read
        // survive a round trip.
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end. Writing unknown fields first and tag 1
      // last therefore produces the same byte order as the forward encode above.
      override fun encode(writer: ReverseProtoWriter, `value`: CreateTransportRequest) {
        writer.writeBytes(value.unknownFields)
        ProducerPayload.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.producers)
        ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.private_ice)
        if (value.description != null) SessionDescription.ADAPTER.encodeWithTag(writer, 3,
            value.description)
        ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.force_tcp)
        if (value.consuming != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.consuming)
      }

      override fun decode(reader: ProtoReader): CreateTransportRequest {
        var consuming: Boolean = false
        var force_tcp: Boolean? = null
        var description: SessionDescription? = null
        var private_ice: Boolean? = null
        val producers = mutableListOf<ProducerPayload>()
        // When a scalar tag appears more than once, the last value wins. Each occurrence of tag 5
        // appends one more producer. Tags not matched here are collected and returned as
        // unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> consuming = ProtoAdapter.BOOL.decode(reader)
            2 -> force_tcp = ProtoAdapter.BOOL.decode(reader)
            3 -> description = SessionDescription.ADAPTER.decode(reader)
            4 -> private_ice = ProtoAdapter.BOOL.decode(reader)
            5 -> producers.add(ProducerPayload.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return CreateTransportRequest(
          consuming = consuming,
          force_tcp = force_tcp,
          description = description,
          private_ice = private_ice,
          producers = producers,
          unknownFields = unknownFields
        )
      }

      // The Boolean fields are kept as they are. Nested messages are redacted by their own
      // adapters, and all unknown bytes are dropped.
      override fun redact(`value`: CreateTransportRequest): CreateTransportRequest = value.copy(
        description = value.description?.let(SessionDescription.ADAPTER::redact),
        producers = value.producers.redactElements(ProducerPayload.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
