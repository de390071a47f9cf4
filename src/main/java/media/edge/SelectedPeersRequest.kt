/*
 * Defines a proto3 message with no declared fields, so its whole content is whatever unknownFields
 * carries, plus the ADAPTER that round-trips those bytes. Encoding writes them unchanged, decoding
 * stores every tag it meets as unknown, and redact clears them.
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
import kotlin.jvm.JvmField

public data class SelectedPeersRequest(
  override val unknownFields: ByteString = ByteString.EMPTY
) : Message<SelectedPeersRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing {
    throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SelectedPeersRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Unlike the messages with fields, the hash is not cached; it is just the hash of the unknown
   * bytes.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * The output is constant, so unknown fields are never shown.
   */
  override fun toString(): String = "SelectedPeersRequest{}"

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SelectedPeersRequest> = object :
        ProtoAdapter<SelectedPeersRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      SelectedPeersRequest::class, 
      "type.googleapis.com/media.edge.SelectedPeersRequest", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      override fun encodedSize(value: SelectedPeersRequest): Int {
        // The size equals the length of the unknown bytes, so a default instance encodes to 0
        // bytes.
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: SelectedPeersRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: SelectedPeersRequest) {
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): SelectedPeersRequest {
        // Every tag goes to readUnknownField, so nothing in the input is dropped.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return SelectedPeersRequest(
          unknownFields = unknownFields
        )
      }

      // The result is equal to SelectedPeersRequest().
      override fun redact(value: SelectedPeersRequest): SelectedPeersRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
