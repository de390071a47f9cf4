/*
 * Defines a message with no declared fields, along with its Wire adapter, so an instance carries
 * only the unrecognised bytes it was decoded from. decode sends every tag to readUnknownField, and
 * both encode methods write those bytes back unchanged, so a payload with extra fields makes the
 * round trip intact.
 */
package belsano.stream

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import okio.ByteString

class AllocStreamResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AllocStreamResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AllocStreamResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Unlike the messages with declared fields, this hash is computed from unknownFields on every
   * call rather than cached.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The list stays empty, so the result is always AllocStreamResponse{}, whatever unknown fields
    // the instance holds.
    return result.joinToString(prefix = "AllocStreamResponse{", separator = ", ", postfix = "}")
  }

  fun copy(unknownFields: ByteString = this.unknownFields): AllocStreamResponse =
      AllocStreamResponse(unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AllocStreamResponse> = object : ProtoAdapter<AllocStreamResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      AllocStreamResponse::class, 
      "type.googleapis.com/belsano.stream.AllocStreamResponse",
      PROTO_3, 
      null, 
      "belsano/stream.proto"
    ) {
      override fun encodedSize(`value`: AllocStreamResponse): Int {
        // The size is just the retained unknown bytes, 0 for an instance built with the default.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: AllocStreamResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: AllocStreamResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): AllocStreamResponse {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return AllocStreamResponse(
          unknownFields = unknownFields
        )
      }

      // Redaction drops the unknown bytes, so the result equals a default instance.
      override fun redact(`value`: AllocStreamResponse): AllocStreamResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
