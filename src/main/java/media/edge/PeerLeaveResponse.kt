/*
 * Carries a single closed flag plus any unrecognised wire bytes, and converts them to and from
 * protobuf through the ADAPTER in the companion object. The flag is written only when true, so a
 * false response with no unknown fields is zero bytes on the wire and decodes back to false. The
 * unknown bytes take part in equals, hashCode and copy.
 */
package media.edge

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

public class PeerLeaveResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  public val closed: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<PeerLeaveResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(message = "Shouldn't be used in Kotlin", level =
      DeprecationLevel.HIDDEN)
  /**
   * Always throws AssertionError; a changed response is made with copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PeerLeaveResponse) return false
    // Because unknownFields are compared, a response decoded from bytes with extra tags differs
    // from a freshly built one with the same flag.
    if (unknownFields != other.unknownFields) return false
    if (closed != other.closed) return false
    return true
  }

  override fun hashCode(): Int {
    // Cached in the message once computed
    var result = super.hashCode
    // A cached zero means no hash yet. The value is the hash of unknownFields times 37 plus the
    // hash of closed, then saved in the base class.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + closed.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """closed=$closed"""
    return result.joinToString(prefix = "PeerLeaveResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(closed: Boolean = this.closed, unknownFields: ByteString = this.unknownFields):
      PeerLeaveResponse = PeerLeaveResponse(closed, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PeerLeaveResponse> = object : ProtoAdapter<PeerLeaveResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      PeerLeaveResponse::class, 
      "type.googleapis.com/media.edge.PeerLeaveResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      override fun encodedSize(value: PeerLeaveResponse): Int {
        var size = value.unknownFields.size
        // This must agree with encode: 2 bytes when closed is true and 0 when false, plus the raw
        // length of unknownFields.
        if (value.closed != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.closed)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PeerLeaveResponse) {
        if (value.closed != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.closed)
        writer.writeBytes(value.unknownFields)
      }

      // The order is reversed from the forward encode because this writer prepends, which gives
      // the same output bytes.
      override fun encode(writer: ReverseProtoWriter, value: PeerLeaveResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.closed != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.closed)
      }

      override fun decode(reader: ProtoReader): PeerLeaveResponse {
        var closed: Boolean = false
        // If tag 1 appears more than once, the last value wins; other tags are kept as unknown
        // fields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> closed = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PeerLeaveResponse(
          closed = closed,
          unknownFields = unknownFields
        )
      }

      // Clears only the unknown bytes; closed is left as it is.
      override fun redact(value: PeerLeaveResponse): PeerLeaveResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
