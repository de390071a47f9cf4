/*
 * Represents a protobuf reply that declares no fields, so its whole content is whatever
 * unrecognised field bytes arrived with it. ADAPTER decodes those bytes into unknownFields, writes
 * them back unchanged when encoding and strips them when redacting. equals and hashCode follow
 * that single value, while toString never shows it.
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

class EmptyResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<EmptyResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * The HIDDEN level stops Kotlin code from calling this, and any caller that does reach it gets
   * an AssertionError.
   */
  override fun newBuilder(): Nothing {
    throw AssertionError(
        "Builders are deprecated and only available in a javaInterop build; " +
            "see https://square.github.io/wire/wire_compiler/#kotlin"
    )
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EmptyResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Stays consistent with equals because both depend only on unknownFields.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "EmptyResponse{}"

  fun copy(unknownFields: ByteString = this.unknownFields): EmptyResponse =
      EmptyResponse(unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<EmptyResponse> = object : ProtoAdapter<EmptyResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      EmptyResponse::class, 
      "type.googleapis.com/media.edge.EmptyResponse", 
      PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      override fun encodedSize(value: EmptyResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: EmptyResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: EmptyResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): EmptyResponse {
        // forEachTag passes every tag to readUnknownField, so each field that is read is kept as
        // unknown, and the returned bytes become the instance's only content.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return EmptyResponse(
          unknownFields = unknownFields
        )
      }

      override fun redact(value: EmptyResponse): EmptyResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
