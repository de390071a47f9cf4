/*
 * Holds a consumer's runtime state as a proto3 message: its id, optional nested ProducerState and
 * ProducerTrack messages, and an optional error code, with a shared ADAPTER that sizes, encodes,
 * decodes and redacts it. The nested messages are sized, written, read and redacted by their own
 * adapters, so this adapter only decides which tags appear and in what order. consumer_id is
 * absent on the wire when empty, while the three nullable fields are absent only when null.
 * Unknown tags found during decode are kept in unknownFields and written back on encode.
 */
package media

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import kotlin.Any
import kotlin.AssertionError
import kotlin.Boolean
import kotlin.Deprecated
import kotlin.DeprecationLevel
import kotlin.Int
import kotlin.Long
import kotlin.Nothing
import kotlin.String
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * ConsumerState holds consumer runtime state.
 */
class ConsumerState(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "consumerId",
    schemaIndex = 0,
  )
  val consumer_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "media.ProducerState#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "producerState",
    schemaIndex = 1,
  )
  val producer_state: ProducerState? = null,
  @field:WireField(
    tag = 3,
    adapter = "media.ProducerTrack#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "producerTrack",
    schemaIndex = 2,
  )
  val producer_track: ProducerTrack? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "errorCode",
    schemaIndex = 3,
  )
  val error_code: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ConsumerState, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; derive changed instances with copy.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConsumerState) return false
    // Unknown fields take part in equality, nested messages are compared with their own equals,
    // and two nulls count as equal.
    if (unknownFields != other.unknownFields) return false
    if (consumer_id != other.consumer_id) return false
    if (producer_state != other.producer_state) return false
    if (producer_track != other.producer_track) return false
    if (error_code != other.error_code) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // Zero means the hash is not cached yet; a null field adds 0 at its step, so the result is
    // defined when any optional part is missing.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + consumer_id.hashCode()
      result = result * 37 + (producer_state?.hashCode() ?: 0)
      result = result * 37 + (producer_track?.hashCode() ?: 0)
      result = result * 37 + (error_code?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """consumer_id=${sanitize(consumer_id)}"""
    // Null fields are left out of the text, while consumer_id is always shown, even when empty.
    if (producer_state != null) result += """producer_state=$producer_state"""
    if (producer_track != null) result += """producer_track=$producer_track"""
    if (error_code != null) result += """error_code=${sanitize(error_code)}"""
    return result.joinToString(prefix = "ConsumerState{", separator = ", ", postfix = "}")
  }

  /**
   * Nested message references are passed straight to the new instance.
   */
  fun copy(
    consumer_id: String = this.consumer_id,
    producer_state: ProducerState? = this.producer_state,
    producer_track: ProducerTrack? = this.producer_track,
    error_code: String? = this.error_code,
    unknownFields: ByteString = this.unknownFields,
  ): ConsumerState = ConsumerState(consumer_id, producer_state, producer_track, error_code, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ConsumerState> = object : ProtoAdapter<ConsumerState>(
      FieldEncoding.LENGTH_DELIMITED,
      ConsumerState::class,
      "type.googleapis.com/media.ConsumerState",
      PROTO_3,
      null,
      "media/common.proto"
    ) {
      override fun encodedSize(`value`: ConsumerState): kotlin.Int {
        var size = value.unknownFields.size
        if (value.consumer_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.consumer_id)
        if (value.producer_state != null) size += ProducerState.ADAPTER.encodedSizeWithTag(2, value.producer_state)
        if (value.producer_track != null) size += ProducerTrack.ADAPTER.encodedSizeWithTag(3, value.producer_track)
        // error_code has no emptiness check: the adapter counts nothing for null, but an empty
        // string is still sized as a key plus a zero length, two bytes, so null and empty stay
        // distinct on the wire.
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.error_code)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ConsumerState) {
        if (value.consumer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.consumer_id)
        // The nested message is written as tag 2 followed by its length-prefixed encoding from
        // ProducerState.ADAPTER, and only when it is not null.
        if (value.producer_state != null) ProducerState.ADAPTER.encodeWithTag(writer, 2, value.producer_state)
        if (value.producer_track != null) ProducerTrack.ADAPTER.encodeWithTag(writer, 3, value.producer_track)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.error_code)
        writer.writeBytes(value.unknownFields)
      }

      // Same layout as the forward encode, built back to front: unknown fields first, then tags 4
      // down to 1.
      override fun encode(writer: ReverseProtoWriter, `value`: ConsumerState) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.error_code)
        if (value.producer_track != null) ProducerTrack.ADAPTER.encodeWithTag(writer, 3, value.producer_track)
        if (value.producer_state != null) ProducerState.ADAPTER.encodeWithTag(writer, 2, value.producer_state)
        if (value.consumer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.consumer_id)
      }

      override fun decode(reader: ProtoReader): ConsumerState {
        var consumer_id: String = ""
        var producer_state: ProducerState? = null
        var producer_track: ProducerTrack? = null
        var error_code: String? = null
        // Each known tag calls its matching decoder, and tags other than 1 to 4 are saved into the
        // returned unknown bytes. A repeated tag keeps only its last value, so a repeated nested
        // message is replaced, not merged.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> consumer_id = ProtoAdapter.STRING.decode(reader)
            2 -> producer_state = ProducerState.ADAPTER.decode(reader)
            3 -> producer_track = ProducerTrack.ADAPTER.decode(reader)
            4 -> error_code = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ConsumerState(
          consumer_id = consumer_id,
          producer_state = producer_state,
          producer_track = producer_track,
          error_code = error_code,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses into both nested messages through their adapters and drops unknown
      // fields, but leaves consumer_id and error_code unchanged.
      override fun redact(`value`: ConsumerState): ConsumerState = value.copy(
        producer_state = value.producer_state?.let(ProducerState.ADAPTER::redact),
        producer_track = value.producer_track?.let(ProducerTrack.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed version value for Java serialization of the message.
    private const val serialVersionUID: Long = 0L
  }
}
