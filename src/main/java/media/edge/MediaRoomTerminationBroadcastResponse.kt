/*
 * Carries a single reason string for a room termination broadcast and moves it between objects and
 * protobuf bytes through the companion ADAPTER. Decoding reads tag 1 into reason and stores every
 * other tag as raw bytes. Encode then appends those bytes after the reason, so they survive a
 * round trip. An empty reason is never written, so it decodes back as empty. Equality, hashing and
 * copy all carry those raw bytes along.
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

class MediaRoomTerminationBroadcastResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val reason: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<MediaRoomTerminationBroadcastResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is MediaRoomTerminationBroadcastResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (reason != other.reason) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      // Computed once and stored in the base class; 0 marks not yet computed, so a message whose
      // hash comes out 0 recomputes it each time.
      result = unknownFields.hashCode()
      result = result * 37 + reason.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // sanitize escapes the string so the reason cannot break the brace-and-comma layout of the
    // output.
    result += """reason=${sanitize(reason)}"""
    return result.joinToString(prefix = "MediaRoomTerminationBroadcastResponse{", separator = ", ", postfix = "}")
  }

  fun copy(reason: String = this.reason, unknownFields: ByteString = this.unknownFields): MediaRoomTerminationBroadcastResponse =
      MediaRoomTerminationBroadcastResponse(reason, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<MediaRoomTerminationBroadcastResponse> = object :
        ProtoAdapter<MediaRoomTerminationBroadcastResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      MediaRoomTerminationBroadcastResponse::class, 
      "type.googleapis.com/media.edge.MediaRoomTerminationBroadcastResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      override fun encodedSize(`value`: MediaRoomTerminationBroadcastResponse): Int {
        var size = value.unknownFields.size
        // Mirrors the check in encode; a reason of "ab" adds 1 key byte, 1 length byte and 2
        // content bytes, 4 in all.
        if (value.reason != "") size += STRING.encodedSizeWithTag(1, value.reason)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: MediaRoomTerminationBroadcastResponse) {
        if (value.reason != "") STRING.encodeWithTag(writer, 1, value.reason)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: MediaRoomTerminationBroadcastResponse) {
        writer.writeBytes(value.unknownFields)
        // Written last because the reverse writer prepends, which puts the reason ahead of the
        // unknown bytes, just as the forward encode does.
        if (value.reason != "") STRING.encodeWithTag(writer, 1, value.reason)
      }

      override fun decode(reader: ProtoReader): MediaRoomTerminationBroadcastResponse {
        var reason: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 replaces the earlier value, so the last reason wins.
            1 -> reason = STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return MediaRoomTerminationBroadcastResponse(
          reason = reason,
          unknownFields = unknownFields
        )
      }

      // Leaves the reason intact and clears only the unknown bytes.
      override fun redact(`value`: MediaRoomTerminationBroadcastResponse): MediaRoomTerminationBroadcastResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
