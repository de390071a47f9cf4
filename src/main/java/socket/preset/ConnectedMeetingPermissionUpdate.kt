/*
 * Holds three optional permission flags about connected meetings and converts them to and from
 * protobuf bytes through the ADAPTER in its companion. Decoding walks the tags in the stream and
 * fills the matching Boolean, and it keeps any other tag in unknownFields so that encoding writes
 * it back. A null flag means the field was absent: it is skipped on the wire and in toString,
 * while an explicit false is still written. Instances are immutable, so changes go through copy.
 */
package socket.preset

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField

/**
 * Tags 1 to 3 in these annotations must match the numbers used in decode, both encode methods and
 * encodedSize, or values will land in the wrong field.
 */
class ConnectedMeetingPermissionUpdate(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        jsonName = "canAlterConnectedMeetings",
        schemaIndex = 0,
    )
    val can_alter_connected_meetings: Boolean? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        jsonName = "canSwitchToParentMeeting",
        schemaIndex = 1,
    )
    val can_switch_to_parent_meeting: Boolean? = null,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        jsonName = "canSwitchConnectedMeetings",
        schemaIndex = 2,
    )
    val can_switch_connected_meetings: Boolean? = null,
    unknownFields: okio.ByteString = okio.ByteString.EMPTY,
) : com.squareup.wire.Message<ConnectedMeetingPermissionUpdate, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Hidden from Kotlin and always throws AssertionError, so build values with the constructor or
     * copy instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Unknown fields take part in equality, so a decoded message carrying an extra tag is not
     * equal to one built with the same three flags.
     */
    override fun equals(other: kotlin.Any?): Boolean {
        if (other === this) return true
        if (other !is ConnectedMeetingPermissionUpdate) return false
        if (unknownFields != other.unknownFields) return false
        if (can_alter_connected_meetings != other.can_alter_connected_meetings) return false
        if (can_switch_to_parent_meeting != other.can_switch_to_parent_meeting) return false
        if (can_switch_connected_meetings != other.can_switch_connected_meetings) return false
        return true
    }

    /**
     * The hash is cached in the base class with 0 meaning not yet computed, so a result that
     * happens to be 0 is recomputed on every call. Example: with only the first flag true and
     * unknown-field hash u, the result is ((u*37 + 1231)*37 + 0)*37 + 0, because true hashes to
     * 1231 and a null flag adds 0.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (can_alter_connected_meetings?.hashCode() ?: 0)
            result = result * 37 + (can_switch_to_parent_meeting?.hashCode() ?: 0)
            result = result * 37 + (can_switch_connected_meetings?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    /**
     * Null flags are left out, so a message with nothing set prints as
     * ConnectedMeetingPermissionUpdate{}.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (can_alter_connected_meetings != null) result += """can_alter_connected_meetings=$can_alter_connected_meetings"""
        if (can_switch_to_parent_meeting != null) result += """can_switch_to_parent_meeting=$can_switch_to_parent_meeting"""
        if (can_switch_connected_meetings != null) result += """can_switch_connected_meetings=$can_switch_connected_meetings"""
        return result.joinToString(prefix = "ConnectedMeetingPermissionUpdate{", separator = ", ", postfix = "}")
    }

    /**
     * Each argument defaults to the current value, so only the named arguments change, and passing
     * null explicitly clears a flag.
     */
    fun copy(
        can_alter_connected_meetings: Boolean? = this.can_alter_connected_meetings,
        can_switch_to_parent_meeting: Boolean? = this.can_switch_to_parent_meeting,
        can_switch_connected_meetings: Boolean? = this.can_switch_connected_meetings,
        unknownFields: okio.ByteString = this.unknownFields,
    ): ConnectedMeetingPermissionUpdate = ConnectedMeetingPermissionUpdate(
        can_alter_connected_meetings,
        can_switch_to_parent_meeting,
        can_switch_connected_meetings,
        unknownFields
    )

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ConnectedMeetingPermissionUpdate> = object : ProtoAdapter<ConnectedMeetingPermissionUpdate>(
            com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, 
            ConnectedMeetingPermissionUpdate::class, 
            "type.googleapis.com/socket.preset.ConnectedMeetingPermissionUpdate", 
            Syntax.PROTO_3, 
            null, 
            "socket/preset.proto"
        ) {
            override fun decode(reader: ProtoReader): ConnectedMeetingPermissionUpdate {
                var can_alter_connected_meetings: Boolean? = null
                var can_switch_to_parent_meeting: Boolean? = null
                var can_switch_connected_meetings: Boolean? = null
                // The token returned here must be passed back to endMessageAndGetUnknownFields to
                // close this message and collect the skipped fields.
                val unknownFields = reader.beginMessage()
                while (true) {
                    // nextTag returns -1 once this message's bytes are used up. If a tag repeats,
                    // the later value overwrites the earlier one, and tags other than 1 to 3 are
                    // buffered rather than dropped.
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        1 -> can_alter_connected_meetings = com.squareup.wire.ProtoAdapter.BOOL.decode(reader)
                        2 -> can_switch_to_parent_meeting = com.squareup.wire.ProtoAdapter.BOOL.decode(reader)
                        3 -> can_switch_connected_meetings = com.squareup.wire.ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ConnectedMeetingPermissionUpdate(
                    can_alter_connected_meetings = can_alter_connected_meetings,
                    can_switch_to_parent_meeting = can_switch_to_parent_meeting,
                    can_switch_connected_meetings = can_switch_connected_meetings,
                    unknownFields = reader.endMessageAndGetUnknownFields(unknownFields)
                )
            }

            // Null flags write nothing, and unknown fields go after the known tags.
            override fun encode(writer: ProtoWriter, value: ConnectedMeetingPermissionUpdate) {
                com.squareup.wire.ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.can_alter_connected_meetings)
                com.squareup.wire.ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.can_switch_to_parent_meeting)
                com.squareup.wire.ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.can_switch_connected_meetings)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from back to front, so these calls run in the
            // opposite order to produce the same bytes as the forward encoder.
            override fun encode(writer: ReverseProtoWriter, value: ConnectedMeetingPermissionUpdate) {
                writer.writeBytes(value.unknownFields)
                com.squareup.wire.ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.can_switch_connected_meetings)
                com.squareup.wire.ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.can_switch_to_parent_meeting)
                com.squareup.wire.ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.can_alter_connected_meetings)
            }

            // This must agree with what encode writes. Example: with only the first flag set and
            // no unknown fields, the size is 1 tag byte plus 1 value byte, which gives 2.
            override fun encodedSize(value: ConnectedMeetingPermissionUpdate): Int = value.unknownFields.size +
                com.squareup.wire.ProtoAdapter.BOOL.encodedSizeWithTag(1, value.can_alter_connected_meetings) +
                com.squareup.wire.ProtoAdapter.BOOL.encodedSizeWithTag(2, value.can_switch_to_parent_meeting) +
                com.squareup.wire.ProtoAdapter.BOOL.encodedSizeWithTag(3, value.can_switch_connected_meetings)

            // Only the unknown fields are dropped, and the three flags are kept unchanged.
            override fun redact(value: ConnectedMeetingPermissionUpdate): ConnectedMeetingPermissionUpdate = value.copy(
                unknownFields = okio.ByteString.EMPTY
            )
        }
    }
}
