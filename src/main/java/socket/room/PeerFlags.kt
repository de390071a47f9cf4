/*
 * Defines an immutable protobuf message holding per-peer flags: a preset name, a recorder type and
 * whether the participant is hidden. The companion ADAPTER converts between instances and wire
 * bytes. encodedSize and both encode methods omit any field still at its default of empty string
 * or false. decode fills defaults and overwrites them per tag. Unrecognised tags are kept as
 * unknownFields and re-emitted after the known fields. equals, hashCode and copy cover all three
 * fields plus unknownFields.
 */
package socket.room

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * Defaults equal the proto3 identities, so PeerFlags() encodes to zero bytes and decoding empty
 * input gives back an equal instance.
 */
public class PeerFlags(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "presetName",
        schemaIndex = 0,
        label = WireField.Label.OMIT_IDENTITY,
    )
    public val preset_name: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "recorderType",
        schemaIndex = 1,
        label = WireField.Label.OMIT_IDENTITY,
    )
    public val recorder_type: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        jsonName = "hiddenParticipant",
        schemaIndex = 2,
        label = WireField.Label.OMIT_IDENTITY,
    )
    public val hidden_participant: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PeerFlags, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Instances come from the constructor or copy; calling this always throws.
     */
    public override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Retained unknown bytes count toward equality, so a decoded message with extra tags differs
     * from one built with the same three fields.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PeerFlags) return false
        if (unknownFields != other.unknownFields) return false
        if (preset_name != other.preset_name) return false
        if (recorder_type != other.recorder_type) return false
        if (hidden_participant != other.hidden_participant) return false
        return true
    }

    /**
     * Caches in the inherited hashCode field, treating 0 as not yet computed, so a true hash of 0
     * is recomputed on each call.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + preset_name.hashCode()
            result = result * 37 + recorder_type.hashCode()
            result = result * 37 + hidden_participant.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * String fields go through sanitize, and all three fields print even when they hold defaults.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """preset_name=${sanitize(preset_name)}"""
        result += """recorder_type=${sanitize(recorder_type)}"""
        result += """hidden_participant=$hidden_participant"""
        return result.joinToString(prefix = "PeerFlags{", separator = ", ", postfix = "}")
    }

    /**
     * Omitted arguments keep the current values, including unknownFields.
     */
    public fun copy(
        preset_name: String = this.preset_name,
        recorder_type: String = this.recorder_type,
        hidden_participant: Boolean = this.hidden_participant,
        unknownFields: ByteString = this.unknownFields,
    ): PeerFlags = PeerFlags(preset_name, recorder_type, hidden_participant, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<PeerFlags> = object : ProtoAdapter<PeerFlags>(
            FieldEncoding.LENGTH_DELIMITED, 
            PeerFlags::class, 
            "type.googleapis.com/socket.room.PeerFlags", 
            Syntax.PROTO_3, 
            null, 
            "socket/room.proto"
        ) {
            // Must match what encode(ProtoWriter) writes byte for byte. For example, preset_name
            // "x" adds a key byte, a length byte and one data byte, 3 in all, and
            // hidden_participant true adds a key byte plus a one-byte varint, 2 in all.
            override fun encodedSize(`value`: PeerFlags): Int {
                var size = value.unknownFields.size
                if (value.preset_name != "") size +=
                        ProtoAdapter.STRING.encodedSizeWithTag(1, value.preset_name)
                if (value.recorder_type != "") size +=
                        ProtoAdapter.STRING.encodedSizeWithTag(2, value.recorder_type)
                if (value.hidden_participant != false) size +=
                        ProtoAdapter.BOOL.encodedSizeWithTag(3, value.hidden_participant)
                return size
            }

            // Fields go out in ascending tag order, and unknownFields are appended last.
            override fun encode(writer: ProtoWriter, `value`: PeerFlags): Unit {
                if (value.preset_name != "")
                        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.preset_name)
                if (value.recorder_type != "")
                        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.recorder_type)
                if (value.hidden_participant != false)
                        ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.hidden_participant)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter builds output back to front, so the fields are written in reverse
            // order to produce the same bytes as the forward encoder.
            override fun encode(writer: ReverseProtoWriter, `value`: PeerFlags): Unit {
                writer.writeBytes(value.unknownFields)
                if (value.hidden_participant != false)
                        ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.hidden_participant)
                if (value.recorder_type != "")
                        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.recorder_type)
                if (value.preset_name != "")
                        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.preset_name)
            }

            // A tag that appears more than once keeps its last value. A tag that never appears
            // leaves the default.
            override fun decode(reader: ProtoReader): PeerFlags {
                var preset_name: String = ""
                var recorder_type: String = ""
                var hidden_participant: Boolean = false
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> preset_name = ProtoAdapter.STRING.decode(reader)
                        2 -> recorder_type = ProtoAdapter.STRING.decode(reader)
                        3 -> hidden_participant = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PeerFlags(
                    preset_name = preset_name,
                    recorder_type = recorder_type,
                    hidden_participant = hidden_participant,
                    unknownFields = unknownFields
                )
            }

            // Only unknownFields are cleared, because no field here is marked as redacted.
            override fun redact(`value`: PeerFlags): PeerFlags = value.copy(unknownFields =
                    ByteString.EMPTY)
        }

        // Pins the Java serialization id to a fixed value.
        private const val serialVersionUID: Long = 0L
    }
}
