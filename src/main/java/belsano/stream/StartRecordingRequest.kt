/*
 * Carries a proto3 request with four string fields (meeting_id, recording_id, callback_url,
 * output_file_name), an unsigned 32-bit max_seconds stored in a Kotlin Int, a repeated list of
 * Layer messages, and the retained unknownFields. The stored layers is the result of Wire's
 * immutableCopyOf, not the list the caller passed. The companion ADAPTER skips any scalar equal to
 * its default ("" or 0) on encode, writes layers as one tag-6 record per element, and on decode
 * appends tag-6 records in the order they arrive. equals, hashCode, toString and copy cover every
 * field, and all of them except toString also cover unknownFields.
 */
package belsano.stream

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import com.squareup.wire.`internal`.sanitize
import okio.ByteString
import kotlin.jvm.JvmField

class StartRecordingRequest(
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "meetingId",
        schemaIndex = 0,
    )
    val meeting_id: String = "",
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "recordingId",
        schemaIndex = 1,
    )
    val recording_id: String = "",
    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "callbackUrl",
        schemaIndex = 2,
    )
    val callback_url: String = "",
    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "outputFileName",
        schemaIndex = 3,
    )
    val output_file_name: String = "",
    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "maxSeconds",
        schemaIndex = 4,
    )
    val max_seconds: Int = 0,
    layers: List<Layer> = emptyList(),
    unknownFields: okio.ByteString = okio.ByteString.EMPTY,
) : Message<StartRecordingRequest, Nothing>(ADAPTER, unknownFields) {
    /**
     * Declared in the class body rather than as a constructor val, because the stored value comes
     * from the layers parameter. As a REPEATED field, an empty list is its absent state.
     */
    @WireField(
        tag = 6,
        adapter = "belsano.stream.Layer#ADAPTER",
        label = WireField.Label.REPEATED,
        schemaIndex = 5,
    )
    val layers: List<Layer> = immutableCopyOf("layers", layers)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Hidden from Kotlin callers, and any call throws AssertionError, so instances come from the
     * constructor or copy.
     */
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * layers uses list equality, so element order matters and each Layer's own equals decides
     * whether elements match.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is StartRecordingRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (meeting_id != other.meeting_id) return false
        if (recording_id != other.recording_id) return false
        if (callback_url != other.callback_url) return false
        if (output_file_name != other.output_file_name) return false
        if (max_seconds != other.max_seconds) return false
        if (layers != other.layers) return false
        return true
    }

    /**
     * Each step multiplies by 37 and adds the next field's hash, so the field order changes the
     * result, and Int overflow simply wraps around. A result that comes out as 0 is never cached.
     */
    override fun hashCode(): Int {
        // Cached in the message's hashCode field; 0 means not yet computed
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + meeting_id.hashCode()
            result = result * 37 + recording_id.hashCode()
            result = result * 37 + callback_url.hashCode()
            result = result * 37 + output_file_name.hashCode()
            result = result * 37 + max_seconds.hashCode()
            result = result * 37 + layers.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * The scalar fields are always printed, even at their defaults, but layers appears only when
     * it is non-empty. A request with no layers therefore ends at max_seconds, for example
     * max_seconds=0}.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """meeting_id=${sanitize(meeting_id)}"""
        result += """recording_id=${sanitize(recording_id)}"""
        result += """callback_url=${sanitize(callback_url)}"""
        result += """output_file_name=${sanitize(output_file_name)}"""
        result += """max_seconds=$max_seconds"""
        if (layers.isNotEmpty()) result += """layers=$layers"""
        return result.joinToString(prefix = "StartRecordingRequest{", separator = ", ", postfix = "}")
    }

    /**
     * A layers argument goes through the constructor again, so the result holds its own
     * immutableCopyOf output.
     */
    fun copy(
        meeting_id: String = this.meeting_id,
        recording_id: String = this.recording_id,
        callback_url: String = this.callback_url,
        output_file_name: String = this.output_file_name,
        max_seconds: Int = this.max_seconds,
        layers: List<Layer> = this.layers,
        unknownFields: okio.ByteString = this.unknownFields,
    ): StartRecordingRequest = StartRecordingRequest(meeting_id, recording_id, callback_url, output_file_name,
        max_seconds, layers, unknownFields)

    companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<StartRecordingRequest> = object : ProtoAdapter<StartRecordingRequest>(
            FieldEncoding.LENGTH_DELIMITED, 
            StartRecordingRequest::class, 
            "type.googleapis.com/belsano.stream.StartRecordingRequest", 
            PROTO_3, 
            null, 
            "belsano/stream.proto"
        ) {
            // asRepeated counts one tag-6 length-delimited entry per element and adds 0 for an
            // empty list, so it needs no guard. max_seconds uses the UINT32 size: 300, for
            // example, takes one key byte plus two varint bytes, 3 bytes in all.
            override fun encodedSize(`value`: StartRecordingRequest): Int {
                var size = value.unknownFields.size
                if (value.meeting_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.meeting_id)
                if (value.recording_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.recording_id)
                if (value.callback_url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.callback_url)
                if (value.output_file_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.output_file_name)
                if (value.max_seconds != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(5, value.max_seconds)
                size += Layer.ADAPTER.asRepeated().encodedSizeWithTag(6, value.layers)
                return size
            }

            // Fields are written in ascending tag order, with the retained unknown bytes last. Any
            // unknown fields that were read from between known tags therefore move to the end when
            // the message is re-encoded.
            override fun encode(writer: com.squareup.wire.ProtoWriter,
                    `value`: StartRecordingRequest) {
                if (value.meeting_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.meeting_id)
                if (value.recording_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.recording_id)
                if (value.callback_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.callback_url)
                if (value.output_file_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.output_file_name)
                if (value.max_seconds != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.max_seconds)
                Layer.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.layers)
                writer.writeBytes(value.unknownFields)
            }

            // Mirrors the forward encode: the writes go from last to first, so the reversed buffer
            // holds tags 1 through 6 followed by the unknown bytes.
            override fun encode(writer: com.squareup.wire.ReverseProtoWriter,
                    `value`: StartRecordingRequest) {
                writer.writeBytes(value.unknownFields)
                Layer.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.layers)
                if (value.max_seconds != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.max_seconds)
                if (value.output_file_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.output_file_name)
                if (value.callback_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.callback_url)
                if (value.recording_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.recording_id)
                if (value.meeting_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.meeting_id)
            }

            // max_seconds is read as UINT32 into an Int, so wire values above Int.MAX_VALUE come
            // back negative; 4294967295, for example, reads as -1.
            override fun decode(reader: com.squareup.wire.ProtoReader): StartRecordingRequest {
                var meetingId: String = ""
                var recordingId: String = ""
                var callbackUrl: String = ""
                var outputFileName: String = ""
                var maxSeconds: Int = 0
                val layers = mutableListOf<Layer>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> meetingId = ProtoAdapter.STRING.decode(reader)
                        2 -> recordingId = ProtoAdapter.STRING.decode(reader)
                        3 -> callbackUrl = ProtoAdapter.STRING.decode(reader)
                        4 -> outputFileName = ProtoAdapter.STRING.decode(reader)
                        5 -> maxSeconds = ProtoAdapter.UINT32.decode(reader)
                        // Each tag-6 record is decoded into one Layer from its own
                        // length-delimited slice and appended, so wire order is preserved.
                        6 -> layers.add(Layer.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                // The mutable layers list is passed to the constructor, which stores the result of
                // immutableCopyOf rather than this list.
                return StartRecordingRequest(
                    meeting_id = meetingId,
                    recording_id = recordingId,
                    callback_url = callbackUrl,
                    output_file_name = outputFileName,
                    max_seconds = maxSeconds,
                    layers = layers,
                    unknownFields = unknownFields
                )
            }

            // Each Layer is redacted by Layer.ADAPTER through redactElements, and the unknown
            // bytes are dropped. The four strings and max_seconds pass through unchanged.
            override fun redact(`value`: StartRecordingRequest): StartRecordingRequest = value.copy(
                layers = value.layers.redactElements(Layer.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
