/*
 * Carries a single boolean success flag in a proto3 message and converts it to and from the wire.
 * False is the identity value and is never written, so an empty encoding decodes to success =
 * false. The adapter's encode, encodedSize and decode all follow this rule, and unknown tags are
 * kept in unknownFields.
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
import kotlin.jvm.JvmField
import okio.ByteString

class PongResponse(
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val success: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<PongResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PongResponse) return false
    if (unknownFields != other.unknownFields) return false
    // Compared after unknownFields, so two responses with the same flag but different unknown
    // bytes are unequal.
    return success == other.success
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // Zero marks the cached hash as not yet computed; for a hash h of unknownFields and success =
    // false, the result is h*37 + 1237, using the JVM Boolean hash of 1237 for false and 1231 for
    // true.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + success.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Unlike the optional configs in Output, the flag is always printed, even when false.
    result += """success=$success"""
    return result.joinToString(prefix = "PongResponse{", separator = ", ", postfix = "}")
  }

  fun copy(
    success: Boolean = this.success,
    unknownFields: ByteString = this.unknownFields
  ): PongResponse = PongResponse(success, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PongResponse> = object : ProtoAdapter<PongResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      PongResponse::class,
      "type.googleapis.com/belsano.stream.PongResponse",
      Syntax.PROTO_3,
      null,
      "belsano/stream.proto"
    ) {
      override fun decode(reader: ProtoReader): PongResponse {
        // Starts at false and BOOL.decode returns a non-null value, so the !! below cannot fail
        // and a missing tag 1 leaves success false.
        var success: Boolean? = false
        val unknownFields = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            -1 -> break
            1 -> success = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PongResponse(
          success = success!!,
          unknownFields = reader.endMessageAndGetUnknownFields(unknownFields)
        )
      }

      override fun encode(writer: ProtoWriter, `value`: PongResponse) {
        // Skipping false makes the encoding identical to one with no field at all, which is how
        // the default is expressed.
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PongResponse) {
        writer.writeBytes(value.unknownFields)
        // Written in the reverse order of the forward encoder, because the reverse writer
        // prepends.
        if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
      }

      override fun encodedSize(`value`: PongResponse): Int {
        var size = value.unknownFields.size
        if (value.success != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.success)
        return size
      }

      // The flag is kept as is; only unknownFields are cleared.
      override fun redact(`value`: PongResponse): PongResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
