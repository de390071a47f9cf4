/*
 * Describes one media stream by three string identifiers, a stream kind, a media kind and a
 * transcription flag, and converts it to and from protobuf bytes through the companion ADAPTER.
 * Every property follows proto3 defaults: an empty string, STREAM_KIND_WEBCAM, MEDIA_KIND_VIDEO or
 * false is never written, and the same default is restored when its tag is absent, so a
 * default-valued Stream encodes to nothing beyond its unknown fields. Decoding keeps unrecognized
 * tags, and enum numbers with no matching constant, in unknownFields so that re-encoding
 * reproduces them. Equality and hashing cover every property and the unknown fields, while
 * toString shows only the properties.
 */
package belsano.stream

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * Field tags run 1 to 5 and then 8; tags 6 and 7, like any other unlisted tag, are treated as
 * unknown when decoding.
 */
class Stream(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "peerId",
        schemaIndex = 0,
    )
    val peerId: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "userId",
        schemaIndex = 1,
    )
    val userId: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "meetingId",
        schemaIndex = 2,
    )
    val meetingId: String = "",
    @field:WireField(
        tag = 4,
        adapter = "belsano.stream.StreamKind#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "streamKind",
        schemaIndex = 3,
    )
    val streamKind: StreamKind = StreamKind.STREAM_KIND_WEBCAM,
    @field:WireField(
        tag = 5,
        adapter = "belsano.stream.MediaKind#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "mediaKind",
        schemaIndex = 4,
    )
    val mediaKind: MediaKind = MediaKind.MEDIA_KIND_VIDEO,
    @field:WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "transcriptionEnabled",
        schemaIndex = 5,
    )
    val transcriptionEnabled: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<Stream, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    // Always throws; the HIDDEN level stops Kotlin code from calling it.
    override fun newBuilder(): Nothing = throw
            AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Stream) return false
        // Compares the retained unknown bytes first, then each property in tag order; any
        // difference makes the instances unequal.
        if (unknownFields != other.unknownFields) return false
        if (peerId != other.peerId) return false
        if (userId != other.userId) return false
        if (meetingId != other.meetingId) return false
        if (streamKind != other.streamKind) return false
        if (mediaKind != other.mediaKind) return false
        if (transcriptionEnabled != other.transcriptionEnabled) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        // The hash is cached in the inherited field, with zero meaning not yet computed; each step
        // multiplies by 37 and adds the next property's hash, in the same order that equals checks
        // them.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + peerId.hashCode()
            result = result * 37 + userId.hashCode()
            result = result * 37 + meetingId.hashCode()
            result = result * 37 + streamKind.hashCode()
            result = result * 37 + mediaKind.hashCode()
            result = result * 37 + transcriptionEnabled.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // String fields go through sanitize and are labelled with snake_case field names, while
        // the enums and the flag are printed as they are; unknown fields are not shown.
        result += """peer_id=${sanitize(peerId)}"""
        result += """user_id=${sanitize(userId)}"""
        result += """meeting_id=${sanitize(meetingId)}"""
        result += """stream_kind=$streamKind"""
        result += """media_kind=$mediaKind"""
        result += """transcription_enabled=$transcriptionEnabled"""
        return result.joinToString(prefix = "Stream{", separator = ", ", postfix = "}")
    }

    // Every argument defaults to the current value, so callers name only what changes; redact
    // builds its result this way.
    fun copy(
        peerId: String = this.peerId,
        userId: String = this.userId,
        meetingId: String = this.meetingId,
        streamKind: StreamKind = this.streamKind,
        mediaKind: MediaKind = this.mediaKind,
        transcriptionEnabled: Boolean = this.transcriptionEnabled,
        unknownFields: ByteString = this.unknownFields,
    ): Stream = Stream(peerId, userId, meetingId, streamKind, mediaKind, transcriptionEnabled,
            unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Stream> = object : ProtoAdapter<Stream>(
            FieldEncoding.LENGTH_DELIMITED, 
            Stream::class, 
            "type.googleapis.com/belsano.stream.Stream", 
            PROTO_3, 
            null, 
            "belsano/stream.proto"
        ) {
            // Sums exactly the fields that encode writes, under the same default checks, so the
            // size and the written bytes agree. Example: peerId "abc" adds 5 bytes, one key byte,
            // one length byte and three characters.
            override fun encodedSize(value: Stream): Int {
                var size = value.unknownFields.size
                if (value.peerId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.peerId)
                if (value.userId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.userId)
                if (value.meetingId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3,
                        value.meetingId)
                // Enum fields count only when they differ from their default constant; for
                // example, STREAM_KIND_SCREEN_SHARE at tag 4 adds 2 bytes, one key byte and one
                // varint byte.
                if (value.streamKind != StreamKind.STREAM_KIND_WEBCAM) size +=
                        StreamKind.ADAPTER.encodedSizeWithTag(4, value.streamKind)
                if (value.mediaKind != MediaKind.MEDIA_KIND_VIDEO) size +=
                        MediaKind.ADAPTER.encodedSizeWithTag(5, value.mediaKind)
                // A true flag at tag 8 adds 2 bytes, since the key for tag 8 still fits in a
                // single varint byte.
                if (value.transcriptionEnabled != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(8,
                        value.transcriptionEnabled)
                return size
            }

            // Writes fields in ascending tag order and appends the unknown bytes last; a field
            // equal to its default is skipped entirely.
            override fun encode(writer: ProtoWriter, value: Stream) {
                if (value.peerId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.peerId)
                if (value.userId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.userId)
                if (value.meetingId != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
                        value.meetingId)
                if (value.streamKind != StreamKind.STREAM_KIND_WEBCAM)
                        StreamKind.ADAPTER.encodeWithTag(writer, 4, value.streamKind)
                if (value.mediaKind != MediaKind.MEDIA_KIND_VIDEO)
                        MediaKind.ADAPTER.encodeWithTag(writer, 5, value.mediaKind)
                if (value.transcriptionEnabled != false)
                        ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.transcriptionEnabled)
                writer.writeBytes(value.unknownFields)
            }

            // This writer fills its buffer back to front, so the steps mirror the forward encode:
            // unknown bytes first, then tags 8, 5, 4, 3, 2, 1, leaving the same byte order in the
            // output.
            override fun encode(writer: ReverseProtoWriter, value: Stream) {
                writer.writeBytes(value.unknownFields)
                if (value.transcriptionEnabled != false)
                        ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.transcriptionEnabled)
                if (value.mediaKind != MediaKind.MEDIA_KIND_VIDEO)
                        MediaKind.ADAPTER.encodeWithTag(writer, 5, value.mediaKind)
                if (value.streamKind != StreamKind.STREAM_KIND_WEBCAM)
                        StreamKind.ADAPTER.encodeWithTag(writer, 4, value.streamKind)
                if (value.meetingId != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
                        value.meetingId)
                if (value.userId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.userId)
                if (value.peerId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.peerId)
            }

            override fun decode(reader: ProtoReader): Stream {
                // Locals start at the proto3 defaults, so any tag missing from the input leaves
                // that default in the result.
                var peerId: String = ""
                var userId: String = ""
                var meetingId: String = ""
                var streamKind: StreamKind = StreamKind.STREAM_KIND_WEBCAM
                var mediaKind: MediaKind = MediaKind.MEDIA_KIND_VIDEO
                var transcriptionEnabled: Boolean = false
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // When a tag appears more than once, each assignment overwrites the
                        // previous one, so the final occurrence wins.
                        1 -> peerId = ProtoAdapter.STRING.decode(reader)
                        2 -> userId = ProtoAdapter.STRING.decode(reader)
                        3 -> meetingId = ProtoAdapter.STRING.decode(reader)
                        // A number with no StreamKind constant, for example 7, raises
                        // EnumConstantNotFoundException; it is kept as a varint unknown field
                        // under tag 4, and streamKind keeps its previous value, which is the
                        // default unless an earlier tag 4 set it.
                        4 -> try {
                            streamKind = StreamKind.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        // Same rule for mediaKind under tag 5.
                        5 -> try {
                            mediaKind = MediaKind.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        8 -> transcriptionEnabled = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return Stream(
                    peerId = peerId,
                    userId = userId,
                    meetingId = meetingId,
                    streamKind = streamKind,
                    mediaKind = mediaKind,
                    transcriptionEnabled = transcriptionEnabled,
                    unknownFields = unknownFields
                )
            }

            // Clears only the retained unknown bytes; all six properties, including the
            // identifiers, are kept unchanged.
            override fun redact(value: Stream): Stream = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
