/*
 * Represents a ping request message with no declared fields, so its only content is whatever
 * unknownFields came from the wire. The adapter treats every tag as unknown while decoding and
 * writes those bytes back unchanged. As a result, equality, hashing, size and redaction all depend
 * on unknownFields alone.
 */
package belsano.stream

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.jvm.JvmField
import okio.ByteString

class PingRequest(
  unknownFields: ByteString = ByteString.EMPTY
) : Message<PingRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PingRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Unlike the messages with fields, this hash is not cached in super.hashCode and is computed
   * from the bytes on each call.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Prints no unknown fields, so two unequal instances can give the same text.
   */
  override fun toString(): String = "PingRequest{}"

  fun copy(unknownFields: ByteString = this.unknownFields): PingRequest = PingRequest(unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PingRequest> = object : ProtoAdapter<PingRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      PingRequest::class,
      "type.googleapis.com/belsano.stream.PingRequest",
      Syntax.PROTO_3,
      null,
      "belsano/stream.proto"
    ) {
      override fun decode(reader: ProtoReader): PingRequest {
        val unknownFields = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          // -1 marks the end of the message; every other tag is captured by readUnknownField.
          if (tag == -1) break
          reader.readUnknownField(tag)
        }
        return PingRequest(
          unknownFields = reader.endMessageAndGetUnknownFields(unknownFields)
        )
      }

      override fun encode(writer: ProtoWriter, `value`: PingRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PingRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encodedSize(`value`: PingRequest): Int = value.unknownFields.size

      // With no fields to redact, redaction yields an empty message.
      override fun redact(`value`: PingRequest): PingRequest = value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
