/*
 * Groups three optional per-stream permission messages for video, audio and screenshare, and
 * converts them to and from protobuf bytes through the ADAPTER in its companion. Each field is a
 * nested StreamPermission whose bytes are read and written by StreamPermission.ADAPTER, so this
 * adapter only frames them under tags 1 to 3 and keeps any tag it does not know in unknownFields.
 * A null field is absent on the wire and in toString.
 */
package socket.preset

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField

class MediaPermissionUpdate(
    @field:WireField(
        tag = 1,
        adapter = "socket.preset.StreamPermission#ADAPTER",
        schemaIndex = 0,
    )
    val video: StreamPermission? = null,
    @field:WireField(
        tag = 2,
        adapter = "socket.preset.StreamPermission#ADAPTER",
        schemaIndex = 1,
    )
    val audio: StreamPermission? = null,
    @field:WireField(
        tag = 3,
        adapter = "socket.preset.StreamPermission#ADAPTER",
        schemaIndex = 2,
    )
    val screenshare: StreamPermission? = null,
    unknownFields: okio.ByteString = okio.ByteString.EMPTY,
) : com.squareup.wire.Message<MediaPermissionUpdate, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Nested fields are compared with StreamPermission's own equals, and the unknown fields must
     * match as well.
     */
    override fun equals(other: kotlin.Any?): Boolean {
        if (other === this) return true
        if (other !is MediaPermissionUpdate) return false
        if (unknownFields != other.unknownFields) return false
        if (video != other.video) return false
        if (audio != other.audio) return false
        if (screenshare != other.screenshare) return false
        return true
    }

    /**
     * The hash is computed once and stored in the base class, and each null stream contributes 0
     * before the next multiply by 37.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (video?.hashCode() ?: 0)
            result = result * 37 + (audio?.hashCode() ?: 0)
            result = result * 37 + (screenshare?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    /**
     * Only streams that are present appear, each one printed through StreamPermission's own
     * toString.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (video != null) result += """video=$video"""
        if (audio != null) result += """audio=$audio"""
        if (screenshare != null) result += """screenshare=$screenshare"""
        return result.joinToString(prefix = "MediaPermissionUpdate{", separator = ", ", postfix = "}")
    }

    /**
     * Arguments that are left out keep their current values, and the nested messages are passed on
     * as they are.
     */
    fun copy(
        video: StreamPermission? = this.video,
        audio: StreamPermission? = this.audio,
        screenshare: StreamPermission? = this.screenshare,
        unknownFields: okio.ByteString = this.unknownFields,
    ): MediaPermissionUpdate = MediaPermissionUpdate(video, audio, screenshare, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<MediaPermissionUpdate> = object : ProtoAdapter<MediaPermissionUpdate>(
            com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, 
            MediaPermissionUpdate::class, 
            "type.googleapis.com/socket.preset.MediaPermissionUpdate", 
            Syntax.PROTO_3, 
            null, 
            "socket/preset.proto"
        ) {
            override fun decode(reader: ProtoReader): MediaPermissionUpdate {
                var video: StreamPermission? = null
                var audio: StreamPermission? = null
                var screenshare: StreamPermission? = null
                val unknownFields = reader.beginMessage()
                while (true) {
                    // If a tag repeats, the later nested message replaces the earlier one rather
                    // than being merged with it.
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        // The nested decode consumes exactly the length-prefixed bytes of this
                        // field and leaves the reader at the next tag.
                        1 -> video = StreamPermission.ADAPTER.decode(reader)
                        2 -> audio = StreamPermission.ADAPTER.decode(reader)
                        3 -> screenshare = StreamPermission.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return MediaPermissionUpdate(
                    video = video,
                    audio = audio,
                    screenshare = screenshare,
                    unknownFields = reader.endMessageAndGetUnknownFields(unknownFields)
                )
            }

            // Each non-null stream is written as its tag, a length and then its body, and null
            // streams write nothing.
            override fun encode(writer: ProtoWriter, value: MediaPermissionUpdate) {
                StreamPermission.ADAPTER.encodeWithTag(writer, 1, value.video)
                StreamPermission.ADAPTER.encodeWithTag(writer, 2, value.audio)
                StreamPermission.ADAPTER.encodeWithTag(writer, 3, value.screenshare)
                writer.writeBytes(value.unknownFields)
            }

            // The calls run in reverse because the reverse writer prepends, so the output still
            // reads video, audio, screenshare and then the unknown fields.
            override fun encode(writer: ReverseProtoWriter, value: MediaPermissionUpdate) {
                writer.writeBytes(value.unknownFields)
                StreamPermission.ADAPTER.encodeWithTag(writer, 3, value.screenshare)
                StreamPermission.ADAPTER.encodeWithTag(writer, 2, value.audio)
                StreamPermission.ADAPTER.encodeWithTag(writer, 1, value.video)
            }

            // The sum must match what encode writes. Example: if video's body is 3 bytes and
            // nothing else is set, the size is 1 tag byte plus 1 length byte plus 3 body bytes,
            // which gives 5.
            override fun encodedSize(value: MediaPermissionUpdate): Int = value.unknownFields.size +
                StreamPermission.ADAPTER.encodedSizeWithTag(1, value.video) +
                StreamPermission.ADAPTER.encodedSizeWithTag(2, value.audio) +
                StreamPermission.ADAPTER.encodedSizeWithTag(3, value.screenshare)

            // Redaction goes into each present stream through StreamPermission.ADAPTER.redact,
            // keeps null streams null and drops this message's unknown fields.
            override fun redact(value: MediaPermissionUpdate): MediaPermissionUpdate = value.copy(
                video = value.video?.let(StreamPermission.ADAPTER::redact),
                audio = value.audio?.let(StreamPermission.ADAPTER::redact),
                screenshare = value.screenshare?.let(StreamPermission.ADAPTER::redact),
                unknownFields = okio.ByteString.EMPTY
            )
        }
    }
}
