/*
 * Carries a map from string keys to 32-bit integer levels as a proto3 message and converts it to
 * and from protobuf bytes. The companion ADAPTER does all sizing, encoding, decoding and
 * redaction, and the class hands ADAPTER to Message so that encoding an instance goes through it.
 * Instances do not change after construction; copy builds a new one with some values replaced.
 */
package media.node

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

/**
 * ===========================================================================
 * Bulk Operations - Audio Levels
 * ===========================================================================
 */
class AudioLevelsBulkRequest(
  audio_levels: Map<String, Int> = emptyMap(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AudioLevelsBulkRequest, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    schemaIndex = 0,
    jsonName = "audioLevels",
    keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  /**
   * Stored as an immutable copy, so later changes to the map passed in do not reach this message.
   */
  val audio_levels: Map<String, Int> = immutableCopyOf("audio_levels", audio_levels)

  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  fun copy(audio_levels: Map<String, Int> = this.audio_levels, unknownFields: ByteString =
      this.unknownFields): AudioLevelsBulkRequest = AudioLevelsBulkRequest(audio_levels,
      unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AudioLevelsBulkRequest) return false
    // Unknown fields take part in equality, so two requests with the same map but different
    // unrecognised bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (audio_levels != other.audio_levels) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // The hash is cached in Message's field, where zero means not yet computed; a hash that works
    // out to zero is recomputed on every call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + audio_levels.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty map is left out, so an empty request prints as AudioLevelsBulkRequest{}.
    if (audio_levels.isNotEmpty()) result += """audio_levels=$audio_levels"""
    return result.joinToString(prefix = "AudioLevelsBulkRequest{", separator = ", ", postfix = "}")
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AudioLevelsBulkRequest> = object :
        ProtoAdapter<AudioLevelsBulkRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      AudioLevelsBulkRequest::class, 
      "type.googleapis.com/media.node.AudioLevelsBulkRequest", 
      Syntax.PROTO_3, 
      null, 
      "media/hub_node.proto"
    ) {
      // Each map entry goes on the wire as its own tag-1 record holding a string key and an int32
      // value; the adapter is built on first use.
      private val audio_levels: ProtoAdapter<Map<String, Int>> by lazy {
          ProtoAdapter.newMapAdapter(STRING, INT32)}

      override fun encodedSize(value: AudioLevelsBulkRequest): Int {
        var size = value.unknownFields.size
        size += audio_levels.encodedSizeWithTag(1, value.audio_levels)
        return size
      }

      override fun encode(writer: ProtoWriter, value: AudioLevelsBulkRequest) {
        audio_levels.encodeWithTag(writer, 1, value.audio_levels)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so unknown bytes are written first here to land
      // last in the output, matching the forward encoder's order.
      override fun encode(writer: ReverseProtoWriter, value: AudioLevelsBulkRequest) {
        writer.writeBytes(value.unknownFields)
        audio_levels.encodeWithTag(writer, 1, value.audio_levels)
      }

      override fun decode(reader: ProtoReader): AudioLevelsBulkRequest {
        val audio_levels = mutableMapOf<String, Int>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record decodes to one entry; for a repeated key the later record wins, so
            // ("a", 3) then ("a", 5) gives {"a"=5}.
            1 -> audio_levels.putAll(this.audio_levels.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        } 
        return AudioLevelsBulkRequest(
          audio_levels = audio_levels,
          unknownFields = unknownFields
        )
      }

      // Keeps the map as it is and drops only the unknown fields.
      override fun redact(value: AudioLevelsBulkRequest): AudioLevelsBulkRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

  }
}
