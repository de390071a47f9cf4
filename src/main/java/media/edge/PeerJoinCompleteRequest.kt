/*
 * PeerJoinCompleteRequest is a proto3 message with no declared fields, so its only content is the
 * unknownFields preserved from decoding. Equality, hashing, sizing and both encode paths all
 * reduce to those bytes. The companion ADAPTER reads every tag as unknown, and redact empties
 * them.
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

public class PeerJoinCompleteRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PeerJoinCompleteRequest, Nothing>(ADAPTER, unknownFields) {
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PeerJoinCompleteRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Unlike messages with fields, the hash is not cached; it is recomputed from unknownFields on
   * each call.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * The output is fixed and ignores unknownFields, so two unequal instances print identically.
   */
  override fun toString(): String = "PeerJoinCompleteRequest{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): PeerJoinCompleteRequest =
      PeerJoinCompleteRequest(unknownFields)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so code must use copy to derive a new instance.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PeerJoinCompleteRequest> = object :
        ProtoAdapter<PeerJoinCompleteRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      PeerJoinCompleteRequest::class, 
      "type.googleapis.com/media.edge.PeerJoinCompleteRequest", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      // The size is just the preserved unknown bytes, so a message with none encodes to zero
      // bytes.
      override fun encodedSize(`value`: PeerJoinCompleteRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PeerJoinCompleteRequest) {
        // With only one write, both encode overloads behave the same regardless of writer
        // direction.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PeerJoinCompleteRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): PeerJoinCompleteRequest {
        // Every tag is kept as unknown, so fields the receiver knows nothing about survive a
        // decode-encode round trip.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return PeerJoinCompleteRequest(
          unknownFields = unknownFields
        )
      }

      // Dropping the unknown bytes leaves a message equal to PeerJoinCompleteRequest().
      override fun redact(`value`: PeerJoinCompleteRequest): PeerJoinCompleteRequest =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
