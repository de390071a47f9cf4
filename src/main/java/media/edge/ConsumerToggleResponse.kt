/*
 * Models a protobuf message with no declared fields, so the only data an instance carries is the
 * raw unknownFields bytes. Decoding gathers those bytes, encoding writes them back unchanged, and
 * equals, hashCode and copy all depend on them alone. ADAPTER is the only path between bytes and
 * instances, and the base class is bound to it, so an instance that is decoded and then encoded
 * reproduces any unrecognised fields it received.
 */
package media.edge

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import okio.ByteString

class ConsumerToggleResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ConsumerToggleResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, and the HIDDEN deprecation keeps Kotlin callers from reaching it, so new
   * instances come from the constructor or from copy.
   */
  override fun newBuilder(): Nothing {
    throw AssertionError(
        "Builders are deprecated and only available in a javaInterop build; " +
            "see https://square.github.io/wire/wire_compiler/#kotlin"
    )
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConsumerToggleResponse) return false
    // Unknown bytes are the only state, so two instances are equal exactly when they hold
    // identical unknown-field bytes.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "ConsumerToggleResponse{}"

  fun copy(unknownFields: ByteString = this.unknownFields): ConsumerToggleResponse =
      ConsumerToggleResponse(unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ConsumerToggleResponse> = object :
        ProtoAdapter<ConsumerToggleResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConsumerToggleResponse::class, 
      "type.googleapis.com/media.edge.ConsumerToggleResponse", 
      PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      override fun encodedSize(value: ConsumerToggleResponse): Int {
        // There are no known fields to size, so an instance decoded from an empty buffer reports 0
        // and encodes to zero bytes.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: ConsumerToggleResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: ConsumerToggleResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ConsumerToggleResponse {
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return ConsumerToggleResponse(
          unknownFields = unknownFields
        )
      }

      // Drops all unknown bytes, so a redacted instance always equals ConsumerToggleResponse().
      override fun redact(value: ConsumerToggleResponse): ConsumerToggleResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
