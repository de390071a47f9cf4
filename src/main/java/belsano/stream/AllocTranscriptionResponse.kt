/*
 * Defines a proto3 message holding one boolean, success, together with the ProtoAdapter that
 * sizes, encodes, decodes and redacts it. Sizing and encoding both skip the field when it is
 * false, so a false value and an absent field produce the same bytes, and both decode to false.
 * Tags the adapter does not recognise are kept as raw bytes in unknownFields. Those bytes are
 * written back out after the known field and count in equality and in the hash.
 */
package belsano.stream

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

public class AllocTranscriptionResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val success: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AllocTranscriptionResponse, Nothing>(ADAPTER, unknownFields) {

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AllocTranscriptionResponse) return false
    // The preserved unknown bytes are compared too, so two responses with the same success but
    // different unrecognised fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (success != other.success) return false
    return true
  }

  override fun hashCode(): Int {
    // Cached in the Message base class; 0 means not yet computed.
    var result = super.hashCode
    // The cache is filled only when a nonzero hash comes out, so a hash that happens to be 0 is
    // recomputed on each call. For success = true the result is unknownFields.hashCode() * 37 +
    // 1231, since Boolean true hashes to 1231.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + success.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String = buildList {
    add("success=$success")
  }.joinToString(prefix = "AllocTranscriptionResponse{", separator = ", ", postfix = "}")

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  @Suppress("DEPRECATION")
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public fun copy(success: Boolean = this.success, unknownFields: ByteString = this.unknownFields):
      AllocTranscriptionResponse = AllocTranscriptionResponse(success, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<AllocTranscriptionResponse> = object :
        ProtoAdapter<AllocTranscriptionResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      AllocTranscriptionResponse::class, 
      "type.googleapis.com/belsano.stream.AllocTranscriptionResponse", 
      Syntax.PROTO_3, 
      null, 
      "belsano/stream.proto"
    ) {
      @Suppress("DEPRECATION")
      override fun encodedSize(`value`: AllocTranscriptionResponse): Int {
        var size = value.unknownFields.size
        // This must agree byte for byte with encode. A true value costs 2 bytes (one tag byte for
        // field 1 plus one value byte), and false costs nothing.
        if (value.success != false) size += BOOL.encodedSizeWithTag(1, value.success)
        return size
      }

      @Suppress("DEPRECATION")
      override fun encode(writer: ProtoWriter, `value`: AllocTranscriptionResponse) {
        if (value.success != false) BOOL.encodeWithTag(writer, 1, value.success)
        writer.writeBytes(value.unknownFields)
      }

      @Suppress("DEPRECATION")
      override fun encode(writer: ReverseProtoWriter, `value`: AllocTranscriptionResponse) {
        // The reverse writer builds output from the end backwards. Writing unknownFields first
        // here puts them after field 1 in the final bytes, which matches the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.success != false) BOOL.encodeWithTag(writer, 1, value.success)
      }

      @Suppress("DEPRECATION")
      override fun decode(reader: ProtoReader): AllocTranscriptionResponse {
        var success: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 occurs more than once, the last value read wins. Every other tag is stored
            // through readUnknownField, and forEachTag returns those bytes as unknownFields.
            1 -> success = BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return AllocTranscriptionResponse(
          success = success,
          unknownFields = unknownFields
        )
      }

      @Suppress("DEPRECATION")
      override fun redact(`value`: AllocTranscriptionResponse): AllocTranscriptionResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
