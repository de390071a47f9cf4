/*
 * Defines a protobuf message with no declared fields, so its instances carry only the unknown
 * fields read from the wire. The companion ADAPTER is the only path to and from bytes. Decode
 * collects every tag as an unknown field, and encodedSize and both encode methods just emit those
 * saved bytes. Redact drops them. Equality, hashing and copy all rest on that one unknownFields
 * value, so two instances are equal exactly when their preserved bytes match.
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

public class GlobalPeerPinningResponse(unknownFields: ByteString = ByteString.EMPTY) :
    Message<GlobalPeerPinningResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, and the hidden deprecation keeps Kotlin callers from reaching it, so new
   * instances come from the constructor or copy.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GlobalPeerPinningResponse) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Prints a fixed text, so unknown fields held by the instance never show up here.
   */
  override fun toString(): String = "GlobalPeerPinningResponse{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): GlobalPeerPinningResponse =
      GlobalPeerPinningResponse(unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GlobalPeerPinningResponse> = object :
        ProtoAdapter<GlobalPeerPinningResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GlobalPeerPinningResponse::class, 
      "type.googleapis.com/media.edge.GlobalPeerPinningResponse", 
      PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      public override fun encodedSize(`value`: GlobalPeerPinningResponse): Int {
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: GlobalPeerPinningResponse): Unit {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: GlobalPeerPinningResponse):
          Unit {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): GlobalPeerPinningResponse {
        // Each tag is read as an unknown field, whatever its number. forEachTag returns those
        // bytes, so a later encode reproduces them.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return GlobalPeerPinningResponse(
          unknownFields = unknownFields
        )
      }

      public override fun redact(`value`: GlobalPeerPinningResponse):
          GlobalPeerPinningResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed at 0 for Java serialization of the message.
    private const val serialVersionUID: Long = 0L
  }
}
