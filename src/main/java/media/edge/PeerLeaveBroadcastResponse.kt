/*
 * Carries one proto3 string, participant_id, as field tag 1, along with any unrecognised field
 * bytes. ADAPTER converts between bytes and instances. The empty string is the field's default, so
 * it is neither sized nor written, and decode falls back to it when tag 1 is absent, which means
 * an empty id and a missing id cannot be told apart. equals, hashCode and copy cover both
 * participant_id and unknownFields, while redact clears only the unknown bytes.
 */
package media.edge

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

class PeerLeaveBroadcastResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "participantId",
    schemaIndex = 0,
  )
  val participant_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PeerLeaveBroadcastResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing {
    throw AssertionError(
        "Builders are deprecated and only available in a javaInterop build; " +
            "see https://square.github.io/wire/wire_compiler/#kotlin"
    )
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PeerLeaveBroadcastResponse) return false
    if (unknownFields != other.unknownFields) return false
    // Unknown bytes are compared too, so two instances with the same participant_id but different
    // unrecognised fields are unequal.
    if (participant_id != other.participant_id) return false
    return true
  }

  override fun hashCode(): Int {
    // hashCode here is the cache field inherited from Message, and 0 means not yet computed, so a
    // message whose hash really is 0 recomputes it on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + participant_id.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The field is printed even when it is empty, unlike in the encoded form, where the default is
    // omitted.
    result += """participant_id=${sanitize(participant_id)}"""
    return result.joinToString(prefix = "PeerLeaveBroadcastResponse{", separator = ", ", postfix =
        "}")
  }

  fun copy(participant_id: String = this.participant_id, unknownFields: ByteString =
      this.unknownFields): PeerLeaveBroadcastResponse = PeerLeaveBroadcastResponse(participant_id,
      unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PeerLeaveBroadcastResponse> = object :
        ProtoAdapter<PeerLeaveBroadcastResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      PeerLeaveBroadcastResponse::class, 
      "type.googleapis.com/media.edge.PeerLeaveBroadcastResponse", 
      PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      override fun encodedSize(value: PeerLeaveBroadcastResponse): Int {
        var size = value.unknownFields.size
        // Example: participant_id "ab" adds 4 bytes, made up of one key byte for tag 1, one length
        // byte and two data bytes, while "" adds nothing.
        if (value.participant_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.participant_id)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PeerLeaveBroadcastResponse) {
        if (value.participant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.participant_id)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: PeerLeaveBroadcastResponse) {
        // ReverseProtoWriter builds its output from the end backwards, so writing the unknown
        // bytes first places them after field 1, matching the forward encoder.
        writer.writeBytes(value.unknownFields)
        if (value.participant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.participant_id)
      }

      override fun decode(reader: ProtoReader): PeerLeaveBroadcastResponse {
        var participant_id: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 overwrites the earlier value, so the last occurrence wins.
            1 -> participant_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PeerLeaveBroadcastResponse(
          participant_id = participant_id,
          unknownFields = unknownFields
        )
      }

      override fun redact(value: PeerLeaveBroadcastResponse): PeerLeaveBroadcastResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
