/*
 * Models a proto3 message with no declared fields, together with its Wire adapter. Every byte that
 * is read is kept as unknown and written back unchanged, so the message round-trips content it
 * does not understand. Equality, hashing, size and redaction all come down to the unknownFields
 * bytes.
 */
package belsano.stream

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

public class StopStreamResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<StopStreamResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StopStreamResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Recomputed on each call rather than cached; it is just the hash of the unknown bytes.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * There is nothing to list, so the result is always StopStreamResponse{} whatever unknownFields
   * hold.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    return result.joinToString(prefix = "StopStreamResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(unknownFields: ByteString = this.unknownFields): StopStreamResponse =
      StopStreamResponse(unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<StopStreamResponse> = object : ProtoAdapter<StopStreamResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      StopStreamResponse::class, 
      "type.googleapis.com/belsano.stream.StopStreamResponse", 
      Syntax.PROTO_3, 
      null, 
      "belsano/stream.proto"
    ) {
      public override fun encodedSize(`value`: StopStreamResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: StopStreamResponse) {
        writer.writeBytes(value.unknownFields)
      }

      // There is only one chunk to write, so the reverse and forward encoders produce the same
      // bytes.
      public override fun encode(writer: ReverseProtoWriter, `value`: StopStreamResponse) {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): StopStreamResponse {
        // Every tag goes to readUnknownField, so any well-formed message bytes decode here, with
        // their fields kept as unknown bytes.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return StopStreamResponse(
          unknownFields = unknownFields
        )
      }

      // Clearing unknownFields leaves an empty message that encodes to zero bytes.
      public override fun redact(`value`: StopStreamResponse): StopStreamResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
