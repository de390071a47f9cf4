/*
 * Holds an error reply made of a text message and an integer event id, and converts it to and from
 * protobuf wire bytes through the ADAPTER in the companion object. Bytes with unrecognised tags
 * are kept beside the two fields and take part in equals, hashCode and copy, so they survive a
 * decode and re-encode. The adapter leaves out fields at their defaults, and decode restores those
 * defaults when a tag is absent.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

public class ErrorResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "errorMessage",
    schemaIndex = 0
  )
  public val error_message: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "eventId",
    schemaIndex = 1
  )
  public val event_id: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<ErrorResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(message = "Shouldn't be used in Kotlin", level =
      DeprecationLevel.HIDDEN)
  /**
   * Always throws AssertionError; changed instances are made with copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ErrorResponse) return false
    // Unknown bytes count toward equality, so two responses with the same message and id but
    // different unrecognised fields are unequal.
    if (unknownFields != other.unknownFields) return false
    if (error_message != other.error_message) return false
    if (event_id != other.event_id) return false
    return true
  }

  override fun hashCode(): Int {
    // Cached in the message once computed
    var result = super.hashCode
    // Zero means the hash is not yet computed; if the real hash happens to be zero, it is
    // recomputed on each call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + error_message.hashCode()
      result = result * 37 + event_id.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """error_message=${sanitize(error_message)}"""
    result += """event_id=$event_id"""
    return result.joinToString(prefix = "ErrorResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(
    error_message: String = this.error_message,
    event_id: Int = this.event_id,
    unknownFields: ByteString = this.unknownFields
  ): ErrorResponse = ErrorResponse(error_message, event_id, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ErrorResponse> = object : ProtoAdapter<ErrorResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ErrorResponse::class, 
      "type.googleapis.com/media.edge.ErrorResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      override fun encodedSize(value: ErrorResponse): Int {
        var size = value.unknownFields.size
        // The size must match what encode writes. For "oops" and id 7 it is 1 tag byte, 1 length
        // byte and 4 text bytes, plus 1 tag byte and 1 varint byte: 8 bytes before unknown fields.
        // A negative id takes a 10-byte varint.
        if (value.error_message != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.error_message)
        if (value.event_id != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.event_id)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ErrorResponse) {
        if (value.error_message != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.error_message)
        if (value.event_id != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.event_id)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so it writes unknown fields first and
      // then the tags from highest to lowest. This gives the same byte order as the forward
      // encode.
      override fun encode(writer: ReverseProtoWriter, value: ErrorResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.event_id != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.event_id)
        if (value.error_message != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.error_message)
      }

      override fun decode(reader: ProtoReader): ErrorResponse {
        var error_message: String = ""
        var event_id: Int = 0
        // forEachTag passes each tag to the block and returns the bytes gathered by
        // readUnknownField. If a tag repeats, the last value read wins, and a missing tag leaves
        // the default.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> error_message = ProtoAdapter.STRING.decode(reader)
            2 -> event_id = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ErrorResponse(
          error_message = error_message,
          event_id = event_id,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are dropped; the message and id are kept.
      override fun redact(value: ErrorResponse): ErrorResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
