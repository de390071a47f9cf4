/*
 * Carries a single 32-bit audio level as a proto3 message and converts it to and from protobuf
 * bytes through the Wire library. The class holds the level plus any unrecognised bytes, while the
 * companion ADAPTER computes sizes, writes, reads and redacts instances. Equality, hashing and
 * copy all work over those same two values, so a decoded message re-encodes with its unknown
 * fields intact.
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
import okio.ByteString

class AudioLevelsRequest(
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "audioLevel",
        schemaIndex = 0,
    )
    val audio_level: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<AudioLevelsRequest, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AudioLevelsRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (audio_level != other.audio_level) return false
        return true
    }

    /**
     * The result is cached in the inherited hashCode field, where 0 means not yet computed; a
     * combination that itself comes out as 0 is simply recomputed on each call.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + audio_level.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """audio_level=$audio_level"""
        return result.joinToString(prefix = "AudioLevelsRequest{", separator = ", ", postfix = "}")
    }

    fun copy(audio_level: Int = this.audio_level, unknownFields: ByteString = this.unknownFields) =
        AudioLevelsRequest(audio_level, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<AudioLevelsRequest> = object :
            ProtoAdapter<AudioLevelsRequest>(
                FieldEncoding.LENGTH_DELIMITED, 
                AudioLevelsRequest::class, 
                "type.googleapis.com/media.node.AudioLevelsRequest", 
                PROTO_3, 
                null, 
                "media/hub_node.proto"
            ) {
            override fun encodedSize(value: AudioLevelsRequest): Int {
                var size = value.unknownFields.size
                // Zero is the proto3 default and is omitted entirely. For a level of 5 the size is
                // one key byte plus one varint byte, 2 in all; a negative level is sign-extended
                // to a 10-byte varint, giving 11.
                if (value.audio_level != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.audio_level)
                return size
            }

            override fun encode(writer: ProtoWriter, value: AudioLevelsRequest) {
                if (value.audio_level != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.audio_level)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so unknown bytes are written first
            // here in order to land after field 1 in the output, matching the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: AudioLevelsRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.audio_level != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.audio_level)
            }

            override fun decode(reader: ProtoReader): AudioLevelsRequest {
                var audio_level: Int = 0
                // forEachTag loops over every field in the input and returns the bytes collected
                // by readUnknownField; if tag 1 repeats, the last value wins, and if it is absent
                // the level stays 0.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> audio_level = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return AudioLevelsRequest(
                    audio_level = audio_level,
                    unknownFields = unknownFields
                )
            }

            // No field is marked redacted, so redaction only drops the unknown bytes.
            override fun redact(value: AudioLevelsRequest): AudioLevelsRequest = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
