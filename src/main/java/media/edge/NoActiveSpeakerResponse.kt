/*
 * Represents a response with no fields of its own, so its whole content is whatever unrecognized
 * protobuf bytes it was decoded from. The companion ADAPTER reads every tag as an unknown field
 * and writes those bytes back verbatim. Its encoded size is therefore exactly their length. With
 * no unknown bytes the message encodes to zero bytes, and equality, hashing and copy all depend on
 * those bytes alone.
 */
package media.edge

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import kotlin.jvm.JvmField
import okio.ByteString

class NoActiveSpeakerResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<NoActiveSpeakerResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NoActiveSpeakerResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * The hash is not cached in the base class; it is just the hash of the unknown bytes, which
   * matches equals.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The list stays empty, so the text is always NoActiveSpeakerResponse{} whatever unknown bytes
    // the message holds.
    return result.joinToString(prefix = "NoActiveSpeakerResponse{", separator = ", ", postfix = "}")
  }

  fun copy(unknownFields: ByteString = this.unknownFields): NoActiveSpeakerResponse =
      NoActiveSpeakerResponse(unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<NoActiveSpeakerResponse> = object : ProtoAdapter<NoActiveSpeakerResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      NoActiveSpeakerResponse::class, 
      "type.googleapis.com/media.edge.NoActiveSpeakerResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      override fun encodedSize(`value`: NoActiveSpeakerResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: NoActiveSpeakerResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: NoActiveSpeakerResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): NoActiveSpeakerResponse {
        // Every tag goes to readUnknownField, so all input bytes are kept for re-encoding.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return NoActiveSpeakerResponse(
          unknownFields = unknownFields
        )
      }

      // Clearing the unknown bytes leaves a message with no content at all.
      override fun redact(`value`: NoActiveSpeakerResponse): NoActiveSpeakerResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
