/*
 * Defines an immutable proto3 response that has the same two fields as the request type, a
 * transport_id string and an optional SessionDescription. Its companion ADAPTER does the wire
 * work. encodedSize and encode skip fields that hold their identity value, and decode starts from
 * those identities and overwrites them as tags arrive. Unknown tags survive a decode and re-encode
 * round trip but are stripped by redact.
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
 * Because of OMIT_IDENTITY, an empty transport_id and a null description are never written, and on
 * reading a missing field is the same as one sent at its default.
 */
public class RenegotiateResponse(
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
) : Message<RenegotiateResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so new values come from the constructor or copy.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RenegotiateResponse) return false
    // Unknown bytes take part in equality, so a message decoded from input with an extra tag
    // differs from one built directly.
    if (unknownFields != other.unknownFields) return false
    if (transport_id != other.transport_id) return false
    if (description != other.description) return false
    return true
  }

  public override fun hashCode(): Int {
    // super.hashCode caches the result, and zero means it has not been computed yet.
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
    result += """transport_id=${sanitize(transport_id)}"""
    // A null description is left out entirely, so a message with both defaults prints
    // "RenegotiateResponse{transport_id=}".
    if (description != null) result += """description=$description"""
    return result.joinToString(prefix = "RenegotiateResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(
    transport_id: String = this.transport_id,
    description: SessionDescription? = this.description,
    unknownFields: ByteString = this.unknownFields,
  ): RenegotiateResponse = RenegotiateResponse(transport_id, description, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RenegotiateResponse> = object :
        ProtoAdapter<RenegotiateResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      RenegotiateResponse::class, 
      "type.googleapis.com/media.RenegotiateResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/common.proto"
    ) {
      public override fun encodedSize(value: RenegotiateResponse): Int {
        var size = value.unknownFields.size
        // Unknown bytes are counted first, and each present field adds its key, length and payload
        // sizes.
        if (value.transport_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.transport_id)
        if (value.description != null) size += SessionDescription.ADAPTER.encodedSizeWithTag(2,
            value.description)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: RenegotiateResponse) {
        if (value.transport_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.transport_id)
        if (value.description != null) SessionDescription.ADAPTER.encodeWithTag(writer, 2,
            value.description)
        // Writing the unknown bytes last keeps tags this class does not read in the output.
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, value: RenegotiateResponse) {
        // The call order is reversed because this writer prepends, so the result matches the
        // forward encode byte for byte.
        writer.writeBytes(value.unknownFields)
        if (value.description != null) SessionDescription.ADAPTER.encodeWithTag(writer, 2,
            value.description)
        if (value.transport_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.transport_id)
      }

      public override fun decode(reader: ProtoReader): RenegotiateResponse {
        var transport_id: String = ""
        var description: SessionDescription? = null
        // The lambda runs once per field read, and readUnknownField keeps unmatched tags for the
        // returned ByteString; a later duplicate of tag 1 or 2 overwrites the earlier value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> transport_id = ProtoAdapter.STRING.decode(reader)
            2 -> description = SessionDescription.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RenegotiateResponse(
          transport_id = transport_id,
          description = description,
          unknownFields = unknownFields
        )
      }

      // Only the nested description is redacted; transport_id is copied unchanged and the unknown
      // bytes become empty.
      public override fun redact(value: RenegotiateResponse): RenegotiateResponse = value.copy(
        description = value.description?.let(SessionDescription.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
