/*
 * Models a move-peer payload holding two optional strings, id and presetId, along with the
 * ProtoAdapter that sizes, encodes, decodes and redacts it. Decoding collects both strings from
 * the reader and keeps any unrecognised tags as raw unknownFields bytes, so they are re-emitted
 * after the known fields when the payload is encoded again. Equality, hashing and copy all cover
 * the two strings and those unknown bytes together.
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

/**
 * An absent string decodes to null, while a present empty string stays empty and is written back
 * out.
 */
public class MovePeerPayload(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 0,
  )
  @JvmField
  public val id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "presetId",
    schemaIndex = 1,
  )
  @JvmField
  public val presetId: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<MovePeerPayload, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Unknown field bytes take part in the comparison, so payloads with the same id and presetId can
   * still differ.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is MovePeerPayload) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (presetId != other.presetId) return false
    return true
  }

  /**
   * Lazily filled hash cache. A computed hash of exactly 0 cannot be cached and is recomputed on
   * every call.
   */
  private var memoizedHashCode: Int = 0

  override fun hashCode(): Int {
    var result = memoizedHashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // If unknownFields hashed to 2 and presetId were null, an id hashing to 10 gives 2*37+10=84,
      // then 84*37+0=3108.
      result = result * 37 + (id?.hashCode() ?: 0)
      result = result * 37 + (presetId?.hashCode() ?: 0)
      memoizedHashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Strings pass through sanitize before being embedded. The presetId property is printed under
    // the label preset_id.
    if (id != null) result += """id=${sanitize(id)}"""
    if (presetId != null) result += """preset_id=${sanitize(presetId)}"""
    return result.joinToString(prefix = "MovePeerPayload{", separator = ", ", postfix = "}")
  }

  /**
   * Each call builds a new instance whose hash cache starts again at 0.
   */
  public fun copy(
    id: String? = this.id,
    presetId: String? = this.presetId,
    unknownFields: ByteString = this.unknownFields,
  ): MovePeerPayload = MovePeerPayload(id, presetId, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<MovePeerPayload> = object :
        ProtoAdapter<MovePeerPayload>(
      FieldEncoding.LENGTH_DELIMITED, 
      MovePeerPayload::class, 
      "type.googleapis.com/socket.room.MovePeerPayload", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      // Null strings add no bytes, because the STRING adapter skips null values. The total
      // therefore equals what encode produces.
      override fun encodedSize(`value`: MovePeerPayload): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.presetId)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: MovePeerPayload) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.presetId)
        writer.writeBytes(value.unknownFields)
      }

      // Writes from the back of the buffer in reverse tag order, so the finished bytes read id,
      // presetId and then the unknown bytes, the same as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: MovePeerPayload) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.presetId)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
      }

      override fun decode(reader: ProtoReader): MovePeerPayload {
        var id: String? = null
        var presetId: String? = null
        // Tags other than 1 and 2 are read into the returned unknown bytes. A repeated tag keeps
        // its last value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.STRING.decode(reader)
            2 -> presetId = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return MovePeerPayload(
          id = id,
          presetId = presetId,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped. Both id and presetId pass through redaction unchanged.
      override fun redact(`value`: MovePeerPayload): MovePeerPayload = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
