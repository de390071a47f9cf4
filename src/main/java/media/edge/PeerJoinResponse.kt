/*
 * Represents a peer join response that declares no fields, so its whole content is whatever
 * unknown fields were read. The companion ADAPTER puts every decoded tag into unknownFields and
 * writes those bytes back unchanged, so data this class does not model survives a decode and
 * re-encode. Equality and hash depend only on those bytes, and redact yields an empty message.
 */
package media.edge

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

public class PeerJoinResponse(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PeerJoinResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PeerJoinResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * The hash is not cached here; it is just the hash of the unknown bytes, so two empty responses
   * hash equal.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "PeerJoinResponse{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): PeerJoinResponse =
      PeerJoinResponse(unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PeerJoinResponse> = object :
        ProtoAdapter<PeerJoinResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      PeerJoinResponse::class, 
      "type.googleapis.com/media.edge.PeerJoinResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      override fun encodedSize(value: PeerJoinResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: PeerJoinResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: PeerJoinResponse) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): PeerJoinResponse {
        // Every tag goes to readUnknownField, so decode drops no field; it only keeps it as raw
        // bytes.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return PeerJoinResponse(
          unknownFields = unknownFields
        )
      }

      // Clearing the unknown bytes leaves a message equal to a freshly built empty response.
      override fun redact(value: PeerJoinResponse): PeerJoinResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
