/*
 * Holds one recording's id, type and status as an immutable protocol-buffers message, with a
 * companion ProtoAdapter that measures, writes and reads the binary form. Each field uses proto3
 * identity omission: the empty string and RecordingType.BROWSER are never written, and decode
 * falls back to them when a tag is absent. An all-default instance therefore encodes to just its
 * unknown fields. Unrecognised tags, and enum numbers RecordingType cannot map, are kept in
 * unknownFields and written back out, so data passes through without loss.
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
import common.RecordingType
import okio.ByteString

public class ActiveRecording(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "recordingId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val recording_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "common.RecordingType#ADAPTER",
    jsonName = "recordingType",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val recording_type: RecordingType = RecordingType.BROWSER,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "recordingStatus",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val recording_status: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ActiveRecording, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws. Instances are changed through copy, and the HIDDEN level keeps Kotlin callers
   * from seeing this method.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ActiveRecording) return false
    // Retained unknown fields take part in equality, so two records with the same three values but
    // different unknown tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (recording_id != other.recording_id) return false
    if (recording_type != other.recording_type) return false
    if (recording_status != other.recording_status) return false
    return true
  }

  override fun hashCode(): Int {
    // hashCode is a cache field held by Message, and 0 means not yet computed. A hash that really
    // works out to 0 is recomputed on every call, which only costs time because the object is
    // immutable.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + recording_id.hashCode()
      result = result * 37 + recording_type.hashCode()
      result = result * 37 + recording_status.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """recording_id=${sanitize(recording_id)}"""
    result += """recording_type=$recording_type"""
    result += """recording_status=${sanitize(recording_status)}"""
    return result.joinToString(prefix = "ActiveRecording{", separator = ", ", postfix = "}")
  }

  public fun copy(
    recording_id: String = this.recording_id,
    recording_type: RecordingType = this.recording_type,
    recording_status: String = this.recording_status,
    unknownFields: ByteString = this.unknownFields,
  ): ActiveRecording = ActiveRecording(recording_id, recording_type, recording_status,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ActiveRecording> = object : ProtoAdapter<ActiveRecording>(
      FieldEncoding.LENGTH_DELIMITED, 
      ActiveRecording::class, 
      "type.googleapis.com/socket.room.ActiveRecording", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      public override fun encodedSize(`value`: ActiveRecording): Int {
        var size = value.unknownFields.size
        // Worked example: recording_id "ab" costs one key byte for tag 1, one length byte and two
        // content bytes, 4 in total. An empty id adds nothing, matching the skip in encode.
        if (value.recording_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.recording_id)
        if (value.recording_type != RecordingType.BROWSER)
            size += RecordingType.ADAPTER.encodedSizeWithTag(2, value.recording_type)
        if (value.recording_status != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3,
            value.recording_status)
        return size
      }

      // Writes fields in ascending tag order and then the unknown bytes. The skip conditions must
      // match encodedSize, or an enclosing message's length prefix would disagree with the bytes
      // written.
      public override fun encode(writer: ProtoWriter, `value`: ActiveRecording): Unit {
        if (value.recording_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.recording_id)
        if (value.recording_type != RecordingType.BROWSER)
            RecordingType.ADAPTER.encodeWithTag(writer, 2, value.recording_type)
        if (value.recording_status != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.recording_status)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so the steps run opposite to the forward
      // encode to give the same byte sequence.
      public override fun encode(writer: ReverseProtoWriter, `value`: ActiveRecording): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.recording_status != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.recording_status)
        if (value.recording_type != RecordingType.BROWSER)
            RecordingType.ADAPTER.encodeWithTag(writer, 2, value.recording_type)
        if (value.recording_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.recording_id)
      }

      public override fun decode(reader: ProtoReader): ActiveRecording {
        var recording_id: String = ""
        var recording_type: RecordingType = RecordingType.BROWSER
        var recording_status: String = ""
        // forEachTag visits every field in the buffer and returns the bytes collected by
        // readUnknownField and addUnknownField. If a tag repeats, the last value read wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> recording_id = ProtoAdapter.STRING.decode(reader)
            // A number with no RecordingType constant is not dropped. It is stored as an unknown
            // varint under tag 2 while recording_type keeps BROWSER, so re-encoding emits the
            // original number.
            2 -> try {
              recording_type = RecordingType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            3 -> recording_status = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ActiveRecording(
          recording_id = recording_id,
          recording_type = recording_type,
          recording_status = recording_status,
          unknownFields = unknownFields
        )
      }

      // No field is marked redacted, so redaction keeps all three values and only drops the
      // unknown fields.
      public override fun redact(`value`: ActiveRecording): ActiveRecording = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
