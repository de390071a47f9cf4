/*
 * Defines a request that pairs a stream id with an endpoint string, together with the Wire adapter
 * that encodes and decodes it. Both fields are non-null, default to 0 and the empty string, and
 * are never written when they hold those defaults, so a default instance encodes to no bytes
 * beyond its unknown fields and decodes back equal. Unrecognised tags are kept in unknownFields
 * during decode and are appended after the known fields on the next encode.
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
 * Here endpoint is never null, unlike the nullable endpoint of AllocStreamRequest, and a missing
 * field decodes to the empty default.
 */
class AllocTranscriptionRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        jsonName = "streamId",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val stream_id: Int = 0,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val endpoint: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<AllocTranscriptionRequest, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw
            AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")



    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AllocTranscriptionRequest) return false
        // Unknown bytes take part in equality, so a message decoded from a payload with extra tags
        // differs from one built with the same two values.
        if (unknownFields != other.unknownFields) return false
        if (stream_id != other.stream_id) return false
        if (endpoint != other.endpoint) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        // Zero in the base class field means not computed yet, so a hash that comes out as 0 is
        // recomputed on each call.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + stream_id.hashCode()
            result = result * 37 + endpoint.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Both fields are printed even at their defaults, unlike the optional fields of
        // AllocStreamRequest.
        result += """stream_id=$stream_id"""
        result += """endpoint=${sanitize(endpoint)}"""
        return result.joinToString(prefix = "AllocTranscriptionRequest{", separator = ", ", postfix = "}")
    }

    fun copy(
        stream_id: Int = this.stream_id,
        endpoint: String = this.endpoint,
        unknownFields: ByteString = this.unknownFields,
    ): AllocTranscriptionRequest = AllocTranscriptionRequest(stream_id, endpoint, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<AllocTranscriptionRequest> = object : ProtoAdapter<AllocTranscriptionRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            AllocTranscriptionRequest::class,
            "type.googleapis.com/belsano.stream.AllocTranscriptionRequest",
            PROTO_3,
            null,
            "belsano/stream.proto"
        ) {
            override fun encodedSize(`value`: AllocTranscriptionRequest): Int {
                var size = value.unknownFields.size
                // These default checks must match those in both encode methods, or the reported
                // size would differ from the bytes written; for example, stream_id 5 adds one tag
                // byte and one value byte.
                if (value.stream_id != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.stream_id)
                if (value.endpoint != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.endpoint)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: AllocTranscriptionRequest) {
                if (value.stream_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.stream_id)
                if (value.endpoint != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.endpoint)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, `value`: AllocTranscriptionRequest) {
                // Fields are written in descending tag order because the reverse writer prepends,
                // which leaves tag 1 first in the finished bytes.
                writer.writeBytes(value.unknownFields)
                if (value.endpoint != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.endpoint)
                if (value.stream_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.stream_id)
            }

            override fun decode(reader: ProtoReader): AllocTranscriptionRequest {
                var stream_id: Int = 0
                var endpoint: String = ""
                // A repeated tag overwrites the earlier value, so the last occurrence wins.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> stream_id = ProtoAdapter.UINT32.decode(reader)
                        2 -> endpoint = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return AllocTranscriptionRequest(
                    stream_id = stream_id,
                    endpoint = endpoint,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown bytes are removed; stream_id and endpoint are kept as they are.
            override fun redact(`value`: AllocTranscriptionRequest): AllocTranscriptionRequest = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
