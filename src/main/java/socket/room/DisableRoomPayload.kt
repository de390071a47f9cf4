/*
 * Wraps a single optional string id as a proto3 message and serializes it through the companion
 * ADAPTER. A null id is left out of the encoding entirely, and decoding leaves it null when tag 1
 * is absent. Other tags are kept as raw unknownFields and written back after the id.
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

public class DisableRoomPayload(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 0,
  )
  public val id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DisableRoomPayload, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Throws AssertionError on every call; build changed instances with copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DisableRoomPayload) return false
    // Unknown bytes take part in equality, so two payloads with the same id but different
    // unrecognized fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null id contributes 0 through Kotlin's nullable hashCode, so with no id the result is
      // unknownFields.hashCode() times 37.
      result = result * 37 + id.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An absent id is omitted, so DisableRoomPayload() prints as DisableRoomPayload{}; a present
    // id passes through sanitize before joining.
    if (id != null) result += """id=${sanitize(id)}"""
    return result.joinToString(prefix = "DisableRoomPayload{", separator = ", ", postfix = "}")
  }

  public fun copy(id: String? = this.id, unknownFields: ByteString = this.unknownFields):
      DisableRoomPayload = DisableRoomPayload(id, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<DisableRoomPayload> = object : ProtoAdapter<DisableRoomPayload>(
      FieldEncoding.LENGTH_DELIMITED, 
      DisableRoomPayload::class, 
      "type.googleapis.com/socket.room.DisableRoomPayload", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(`value`: DisableRoomPayload): Int {
        var size = value.unknownFields.size
        // Gives 0 for a null id, which matches encode writing nothing for null.
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: DisableRoomPayload) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: DisableRoomPayload) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
      }

      override fun decode(reader: ProtoReader): DisableRoomPayload {
        var id: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the last value read wins.
            1 -> id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DisableRoomPayload(
          id = id,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared; id is kept unchanged.
      override fun redact(`value`: DisableRoomPayload): DisableRoomPayload = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
