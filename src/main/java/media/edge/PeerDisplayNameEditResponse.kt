/*
 * Wraps a single status string as a proto3 message, together with the ADAPTER that encodes,
 * decodes and redacts it. Status follows identity omission, so an empty status writes no bytes for
 * tag 1 and decodes back to "". Any other tags read are held in unknownFields and re-emitted after
 * the status.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString
import kotlin.jvm.JvmField

/**
 * Defaults to an empty status and no unknown bytes, which encodes to a zero-length message.
 */
public data class PeerDisplayNameEditResponse(
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val status: String = "",
  override val unknownFields: ByteString = ByteString.EMPTY
) : Message<PeerDisplayNameEditResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so use copy() to change a field.
   */
  override fun newBuilder(): Nothing {
    throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PeerDisplayNameEditResponse) return false
    // Unknown bytes are compared first, so responses that differ only in unrecognised bytes are
    // unequal.
    if (unknownFields != other.unknownFields) return false
    if (status != other.status) return false
    return true
  }

  override fun hashCode(): Int {
    // Cached in the base-class field, with 0 meaning unset, so a real hash of 0 is recomputed on
    // each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + status.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Status is always shown, even when empty, and unknown fields never are.
    result += """status=${sanitize(status)}"""
    return result.joinToString(prefix = "PeerDisplayNameEditResponse{", separator = ", ", postfix =
        "}")
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PeerDisplayNameEditResponse> = object :
        ProtoAdapter<PeerDisplayNameEditResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      PeerDisplayNameEditResponse::class, 
      "type.googleapis.com/media.edge.PeerDisplayNameEditResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      override fun encodedSize(value: PeerDisplayNameEditResponse): Int {
        var size = value.unknownFields.size
        // Example: status "ok" adds 1 key byte, 1 length byte and 2 data bytes, so 4 in all.
        if (value.status != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PeerDisplayNameEditResponse) {
        if (value.status != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: PeerDisplayNameEditResponse) {
        // The reverse writer goes back to front, so unknown bytes are written first in order to
        // end up last.
        writer.writeBytes(value.unknownFields)
        if (value.status != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status)
      }

      override fun decode(reader: ProtoReader): PeerDisplayNameEditResponse {
        var status: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 overwrites the earlier value.
            1 -> status = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PeerDisplayNameEditResponse(
          status = status,
          unknownFields = unknownFields
        )
      }

      // Status is kept as it is, and only the unknown bytes are removed.
      override fun redact(value: PeerDisplayNameEditResponse): PeerDisplayNameEditResponse =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
