/*
 * Carries a request to pause or resume one consumer, named by its id, as a proto3 message with the
 * id at tag 1 and the pause flag at tag 2. The companion ADAPTER is the path to and from bytes.
 * Its encodedSize, encode and decode skip a field that holds its default, so an empty id or a
 * false flag is never written and reads back as that default. Tags the decoder does not know are
 * kept in unknownFields, written back on encode and counted in equality and hashing; redact drops
 * them.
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

/**
 * Pause/resume de un Consumer.
 *
 * @param pause true → pause; false → resume.
 */
public class ConsumerToggleRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "consumerId",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val consumer_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    schemaIndex = 1,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val pause: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ConsumerToggleRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so this message has no builder; use copy to derive a changed instance.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConsumerToggleRequest) return false
    // Two requests with the same id and flag but different retained unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (consumer_id != other.consumer_id) return false
    if (pause != other.pause) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base Message field, and 0 means not yet computed, so a combination
    // that really hashes to 0 is rebuilt on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + consumer_id.hashCode()
      result = result * 37 + pause.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """consumer_id=${sanitize(consumer_id)}"""
    result += """pause=$pause"""
    return result.joinToString(prefix = "ConsumerToggleRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(
    consumer_id: String = this.consumer_id,
    pause: Boolean = this.pause,
    unknownFields: ByteString = this.unknownFields,
  ): ConsumerToggleRequest = ConsumerToggleRequest(consumer_id, pause, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ConsumerToggleRequest> = object :
        ProtoAdapter<ConsumerToggleRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConsumerToggleRequest::class, 
      "type.googleapis.com/media.edge.ConsumerToggleRequest", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      override fun encodedSize(value: ConsumerToggleRequest): Int {
        var size = value.unknownFields.size
        // Sizing must skip exactly what encode skips. For example, id "" with pause false sizes to
        // just the unknown bytes, because neither field is written.
        if (value.consumer_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.consumer_id)
        if (value.pause) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.pause)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ConsumerToggleRequest) {
        if (value.consumer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.consumer_id)
        if (value.pause) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.pause)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer back to front. Writing the unknown bytes first and
      // then tags 2 and 1 gives the same final layout as the forward encode: tag 1, tag 2, then
      // unknown bytes.
      override fun encode(writer: ReverseProtoWriter, value: ConsumerToggleRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.pause) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.pause)
        if (value.consumer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.consumer_id)
      }

      override fun decode(reader: ProtoReader): ConsumerToggleRequest {
        var consumer_id: String = ""
        var pause: Boolean = false
        // forEachTag runs the lambda once per field read and returns the bytes of the fields
        // passed to readUnknownField. If a tag repeats, the later value overwrites the earlier
        // one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> consumer_id = ProtoAdapter.STRING.decode(reader)
            2 -> pause = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ConsumerToggleRequest(
          consumer_id = consumer_id,
          pause = pause,
          unknownFields = unknownFields
        )
      }

      // Keeps the id and the flag and only clears the retained unknown bytes.
      override fun redact(value: ConsumerToggleRequest): ConsumerToggleRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
