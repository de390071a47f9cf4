/*
 * Holds two proto3 string fields, url (tag 1) and stream_key (tag 2), as an immutable message,
 * along with any unrecognised bytes kept in unknownFields. The companion ADAPTER does all of the
 * wire work. decode fills locals that start at the empty string and then builds the message.
 * encodedSize and both encode methods skip any field equal to the empty string, so an all-default
 * message encodes to just its unknown bytes. equals, hashCode and copy all include unknownFields,
 * so two messages with the same url and stream_key but different retained bytes are not equal.
 */
package belsano.stream

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import okio.ByteString
import kotlin.jvm.JvmField

class RtmpConfig(
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val url: String = "",
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "streamKey",
        schemaIndex = 1,
    )
    val stream_key: String = "",
    unknownFields: okio.ByteString = okio.ByteString.EMPTY,
) : Message<RtmpConfig, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Hidden from Kotlin callers, and any call throws AssertionError, so instances come only from
     * the constructor or copy.
     */
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RtmpConfig) return false
        if (unknownFields != other.unknownFields) return false
        if (url != other.url) return false
        if (stream_key != other.stream_key) return false
        return true
    }

    /**
     * If the mixed value happens to come out as 0, it is recomputed on every call, because 0 is
     * the marker for an empty cache.
     */
    override fun hashCode(): Int {
        // Cached in the message's hashCode field; 0 means not yet computed
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + url.hashCode()
            result = result * 37 + stream_key.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * Both fields are listed in tag order even when they hold the empty default, giving text of
     * the form RtmpConfig{url=…, stream_key=…}.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """url=${sanitize(url)}"""
        result += """stream_key=${sanitize(stream_key)}"""
        return result.joinToString(prefix = "RtmpConfig{", separator = ", ", postfix = "}")
    }

    /**
     * Any argument left out keeps this instance's value, including the retained unknownFields.
     */
    fun copy(
        url: String = this.url,
        stream_key: String = this.stream_key,
        unknownFields: okio.ByteString = this.unknownFields,
    ): RtmpConfig = RtmpConfig(url, stream_key, unknownFields)

    companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<RtmpConfig> = object : ProtoAdapter<RtmpConfig>(
            FieldEncoding.LENGTH_DELIMITED, 
            RtmpConfig::class, 
            "type.googleapis.com/belsano.stream.RtmpConfig", 
            PROTO_3, 
            null, 
            "belsano/stream.proto"
        ) {
            // Uses the same empty-string checks as encode, so it counts exactly the fields that
            // encode writes, plus the raw length of the retained unknown bytes.
            override fun encodedSize(`value`: RtmpConfig): Int {
                var size = value.unknownFields.size
                if (value.url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.url)
                if (value.stream_key != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.stream_key)
                return size
            }

            override fun encode(writer: com.squareup.wire.ProtoWriter, `value`: RtmpConfig) {
                if (value.url != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url)
                if (value.stream_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.stream_key)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its output from the end backwards, so the writes run in
            // reverse order (unknown bytes, then tag 2, then tag 1) to produce the same byte
            // layout as the forward encode.
            override fun encode(writer: com.squareup.wire.ReverseProtoWriter, `value`: RtmpConfig) {
                writer.writeBytes(value.unknownFields)
                if (value.stream_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.stream_key)
                if (value.url != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url)
            }

            // If a tag appears twice, the last value wins, because each occurrence overwrites the
            // local. Absent tags leave the empty default, and unrecognised tags are gathered by
            // readUnknownField into the returned unknownFields.
            override fun decode(reader: com.squareup.wire.ProtoReader): RtmpConfig {
                var url: String = ""
                var streamKey: String = ""
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> url = ProtoAdapter.STRING.decode(reader)
                        2 -> streamKey = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return RtmpConfig(
                    url = url,
                    stream_key = streamKey,
                    unknownFields = unknownFields
                )
            }

            // url and stream_key pass through unchanged, and only the retained unknown bytes are
            // dropped.
            override fun redact(`value`: RtmpConfig): RtmpConfig = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
