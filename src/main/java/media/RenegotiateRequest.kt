/*
 * Holds an immutable proto3 message with a string transport_id and an optional nested
 * SessionDescription, plus the companion ADAPTER that converts it to and from wire bytes. The
 * constructor, copy and decode all produce instances. equals, hashCode and toString read the two
 * fields, and equals and hashCode also read the retained unknown bytes. Before writing,
 * encodedSize gives the length prefix, and encode then emits the fields in tag order. redact
 * returns a copy with unknown bytes removed.
 */
package media

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * Defaults are the proto3 identity values, an empty string and null, and a field left at its
 * identity is left out when encoding; unknownFields holds bytes of tags this class does not read.
 */
public class RenegotiateRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "transportId",
    schemaIndex = 0,
  )
  public val transport_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "media.SessionDescription#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val description: SessionDescription? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RenegotiateRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * HIDDEN stops Kotlin callers from compiling a call to this, and copy is the way to derive a
   * changed instance.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RenegotiateRequest) return false
    // Retained unknown bytes are compared too, so two messages with matching fields can still be
    // unequal.
    if (unknownFields != other.unknownFields) return false
    if (transport_id != other.transport_id) return false
    if (description != other.description) return false
    return true
  }

  public override fun hashCode(): Int {
    // Zero marks the cache as empty, so a hash that really works out to zero is recomputed on each
    // call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + transport_id.hashCode()
      result = result * 37 + (description?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // transport_id is always printed, even when empty, and passes through sanitize; description
    // appears only when present.
    result += """transport_id=${sanitize(transport_id)}"""
    if (description != null) result += """description=$description"""
    return result.joinToString(prefix = "RenegotiateRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(
    transport_id: String = this.transport_id,
    description: SessionDescription? = this.description,
    unknownFields: ByteString = this.unknownFields,
  ): RenegotiateRequest = RenegotiateRequest(transport_id, description, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RenegotiateRequest> = object : ProtoAdapter<RenegotiateRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      RenegotiateRequest::class, 
      "type.googleapis.com/media.RenegotiateRequest", 
      Syntax.PROTO_3, 
      null, 
      "media/common.proto"
    ) {
      public override fun encodedSize(value: RenegotiateRequest): Int {
        var size = value.unknownFields.size
        // A transport_id of "ab" adds 4 bytes: one key byte for tag 1, one length byte and two
        // data bytes, while "" adds nothing.
        if (value.transport_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.transport_id)
        if (value.description != null) size += SessionDescription.ADAPTER.encodedSizeWithTag(2, value.description)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: RenegotiateRequest) {
        if (value.transport_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.transport_id)
        if (value.description != null) SessionDescription.ADAPTER.encodeWithTag(writer, 2, value.description)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, value: RenegotiateRequest) {
        // The reverse writer fills its output from the end, so these calls run opposite to the
        // forward encode and yield the same bytes: tag 1, tag 2, then unknown bytes.
        writer.writeBytes(value.unknownFields)
        if (value.description != null) SessionDescription.ADAPTER.encodeWithTag(writer, 2, value.description)
        if (value.transport_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.transport_id)
      }

      public override fun decode(reader: ProtoReader): RenegotiateRequest {
        var transport_id: String = ""
        var description: SessionDescription? = null
        // Tags other than 1 and 2 are collected into the returned bytes; a repeated tag keeps its
        // last value, so a second description replaces the first instead of merging.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> transport_id = ProtoAdapter.STRING.decode(reader)
            2 -> description = SessionDescription.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RenegotiateRequest(
          transport_id = transport_id,
          description = description,
          unknownFields = unknownFields
        )
      }

      // transport_id is kept as is, while description goes through its own adapter's redact.
      public override fun redact(value: RenegotiateRequest): RenegotiateRequest = value.copy(
        description = value.description?.let(SessionDescription.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
