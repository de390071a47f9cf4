/*
 * Holds a meeting id and an auth token as two optional strings in a proto3 message, encoded and
 * decoded by the companion ADAPTER. Tags 1 and 2 map to meetingId and authToken, and JSON uses the
 * camelCase names given in each WireField. The forward encoder writes tag 1, then tag 2, then
 * unknownFields. The reverse encoder performs the same steps backwards, so both encoders produce
 * identical bytes. Unrecognized tags seen while decoding are kept in unknownFields.
 */
package socket.room

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

public class TransferPeer(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "meetingId",
    schemaIndex = 0,
  )
  public val meetingId: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "authToken",
    schemaIndex = 1,
  )
  public val authToken: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TransferPeer, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TransferPeer) return false
    // Unknown bytes are compared before the fields, so extra unrecognized data alone makes two
    // peers unequal.
    if (unknownFields != other.unknownFields) return false
    if (meetingId != other.meetingId) return false
    if (authToken != other.authToken) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 before adding; with both strings null, the fields add 0 and the
      // result is unknownFields.hashCode() times 37 times 37.
      result = result * 37 + meetingId.hashCode()
      result = result * 37 + authToken.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Labels use the proto field names rather than the Kotlin property names, and null fields are
    // skipped, so TransferPeer(meetingId = "m") prints TransferPeer{meeting_id=m}.
    if (meetingId != null) result += """meeting_id=${sanitize(meetingId)}"""
    if (authToken != null) result += """auth_token=${sanitize(authToken)}"""
    return result.joinToString(prefix = "TransferPeer{", separator = ", ", postfix = "}")
  }

  /**
   * Returns a new instance because the fields are read-only; any argument left out keeps its
   * current value.
   */
  public fun copy(
    meetingId: String? = this.meetingId,
    authToken: String? = this.authToken,
    unknownFields: ByteString = this.unknownFields,
  ): TransferPeer = TransferPeer(meetingId, authToken, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<TransferPeer> = object : ProtoAdapter<TransferPeer>(
      FieldEncoding.LENGTH_DELIMITED, 
      TransferPeer::class, 
      "type.googleapis.com/socket.room.TransferPeer", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(`value`: TransferPeer): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.meetingId)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.authToken)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: TransferPeer) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.meetingId)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.authToken)
        writer.writeBytes(value.unknownFields)
      }

      // Fields are written in descending tag order because this writer prepends, so the finished
      // buffer reads tag 1, then tag 2, then the unknown bytes.
      override fun encode(writer: ReverseProtoWriter, `value`: TransferPeer) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.authToken)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.meetingId)
      }

      override fun decode(reader: ProtoReader): TransferPeer {
        var meetingId: String? = null
        var authToken: String? = null
        // Collects unknown tags into the returned ByteString while known tags are assigned; a
        // repeated tag overwrites the earlier value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> meetingId = ProtoAdapter.STRING.decode(reader)
            2 -> authToken = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return TransferPeer(
          meetingId = meetingId,
          authToken = authToken,
          unknownFields = unknownFields
        )
      }

      // Clears only unknownFields; meetingId and authToken are kept, so redacted output still
      // includes the token.
      override fun redact(`value`: TransferPeer): TransferPeer = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
