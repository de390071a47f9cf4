/*
 * Carries the participant identifier for a recording-stopped broadcast and converts it to and from
 * protobuf bytes through the companion ADAPTER. Tag 1 holds the identifier; an empty identifier is
 * omitted on encode and decodes back as empty. Any other tag read while decoding is kept as raw
 * bytes. Those bytes are compared in equals, folded into the cached hash, and appended after the
 * identifier on encode. copy builds a new instance and carries over the unknown bytes unless the
 * caller replaces them.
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
import kotlin.jvm.JvmField
import okio.ByteString

class RecordingStoppedBroadcastResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "participantId",
    schemaIndex = 0,
  )
  val participant_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RecordingStoppedBroadcastResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RecordingStoppedBroadcastResponse) return false
    // Compares unknown bytes first, so messages with the same identifier still differ if one
    // carries extra unrecognized fields.
    if (unknownFields != other.unknownFields) return false
    if (participant_id != other.participant_id) return false
    return true
  }

  override fun hashCode(): Int {
    // Cached in the base class after the first call, with 0 standing for not yet computed, so a
    // hash that truly comes out 0 is recomputed each time.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + participant_id.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """participant_id=${sanitize(participant_id)}"""
    return result.joinToString(prefix = "RecordingStoppedBroadcastResponse{", separator = ", ", postfix = "}")
  }

  fun copy(participant_id: String = this.participant_id, unknownFields: ByteString = this.unknownFields): RecordingStoppedBroadcastResponse =
      RecordingStoppedBroadcastResponse(participant_id, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<RecordingStoppedBroadcastResponse> = object :
        ProtoAdapter<RecordingStoppedBroadcastResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      RecordingStoppedBroadcastResponse::class, 
      "type.googleapis.com/media.edge.RecordingStoppedBroadcastResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      override fun encodedSize(`value`: RecordingStoppedBroadcastResponse): Int {
        var size = value.unknownFields.size
        // Follows the same empty check as encode; an 11-character ASCII identifier adds 1 key
        // byte, 1 length byte and 11 content bytes, 13 in all, and characters outside ASCII take
        // more than one byte each.
        if (value.participant_id != "") size += STRING.encodedSizeWithTag(1, value.participant_id)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: RecordingStoppedBroadcastResponse) {
        if (value.participant_id != "") STRING.encodeWithTag(writer, 1, value.participant_id)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: RecordingStoppedBroadcastResponse) {
        // The reverse writer builds output from the end, so unknown bytes go in first and end up
        // after the identifier, the same layout the forward encode produces.
        writer.writeBytes(value.unknownFields)
        if (value.participant_id != "") STRING.encodeWithTag(writer, 1, value.participant_id)
      }

      override fun decode(reader: ProtoReader): RecordingStoppedBroadcastResponse {
        var participant_id: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 repeats, each read overwrites participant_id and the last value is kept.
            1 -> participant_id = STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RecordingStoppedBroadcastResponse(
          participant_id = participant_id,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are removed; participant_id is kept as is.
      override fun redact(`value`: RecordingStoppedBroadcastResponse): RecordingStoppedBroadcastResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
