/*
 * Carries an optional session description back from a producer-close call and converts it to and
 * from protobuf bytes. The class holds the value plus any unrecognized bytes, and its companion
 * ADAPTER does the byte work. Encoding skips an absent description, and decoding reads tag 1 and
 * keeps every other tag as unknownFields. Equality, hashing and copy cover both the description
 * and the unknown bytes, so re-encoding a decoded message keeps unrecognized fields intact.
 */
package media.node

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import media.SessionDescription
import okio.ByteString

class CloseProducerResponse(
  @field:WireField(
    tag = 1,
    adapter = "media.SessionDescription#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val description: SessionDescription? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CloseProducerResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; the hidden deprecation keeps Kotlin callers from reaching it, so copy is the
   * way to derive a changed message.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CloseProducerResponse) return false
    // Unknown bytes take part in equality, so two messages with the same description but different
    // unrecognized fields compare unequal.
    if (unknownFields != other.unknownFields) return false
    if (description != other.description) return false
    return true
  }

  override fun hashCode(): Int {
    // hashCode is the cached field inherited from Message, where 0 means not yet computed, so a
    // hash that really comes out as 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (description?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (description != null) result += """description=$description"""
    return result.joinToString(prefix = "CloseProducerResponse{", separator = ", ", postfix = "}")
  }

  fun copy(description: SessionDescription? = this.description, unknownFields: ByteString =
      this.unknownFields): CloseProducerResponse = CloseProducerResponse(description, unknownFields)

  companion object {
    // The one adapter shared by every instance and handed to the Message superclass; the
    // length-delimited encoding means the message is framed by a length prefix when nested inside
    // another.
    @JvmField
    val ADAPTER: ProtoAdapter<CloseProducerResponse> = object :
        ProtoAdapter<CloseProducerResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      CloseProducerResponse::class, 
      "type.googleapis.com/media.node.CloseProducerResponse", 
      PROTO_3, 
      null, 
      "media/hub_node.proto"
    ) {
      override fun encodedSize(`value`: CloseProducerResponse): Int {
        var size = value.unknownFields.size
        // Only a present description adds bytes: a tag byte, a varint length and the nested size,
        // e.g. a 10-byte description costs 1 + 1 + 10 = 12.
        if (value.description != null) size += SessionDescription.ADAPTER.encodedSizeWithTag(1,
            value.description)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CloseProducerResponse) {
        if (value.description != null) SessionDescription.ADAPTER.encodeWithTag(writer, 1,
            value.description)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: CloseProducerResponse) {
        // The reverse writer fills its buffer from the end, so writing the unknown bytes first
        // puts them after field 1, the same layout the forward encode produces.
        writer.writeBytes(value.unknownFields)
        if (value.description != null) SessionDescription.ADAPTER.encodeWithTag(writer, 1,
            value.description)
      }

      override fun decode(reader: ProtoReader): CloseProducerResponse {
        var description: SessionDescription? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 replaces the earlier description instead of merging with it.
            1 -> description = SessionDescription.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CloseProducerResponse(
          description = description,
          unknownFields = unknownFields
        )
      }

      // Redacts the nested description through its own adapter and drops the unknown bytes
      // entirely.
      override fun redact(`value`: CloseProducerResponse): CloseProducerResponse =
          value.copy(description = value.description?.let(SessionDescription.ADAPTER::redact),
              unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
