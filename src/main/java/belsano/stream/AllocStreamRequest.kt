/*
 * Defines the request message that carries an optional stream, a numeric stream id, a list of
 * layer ids and an optional endpoint, together with the Wire adapter that turns it into protobuf
 * bytes and back. Construction copies the layer list, and equals, hashCode and toString all read
 * the same values, unknownFields included. encodedSize and both encode methods skip the same
 * default values, so the reported size matches the bytes written. decode reads tags in any order
 * and keeps unrecognised ones as unknownFields, which the next encode writes back.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * stream_id is an unsigned 32-bit field held in a signed Int, so wire values above Int.MAX_VALUE
 * read back as negative numbers, for example 4294967295 as -1.
 */
class AllocStreamRequest(
    @field:WireField(
        tag = 1,
        adapter = "belsano.stream.Stream#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val stream: Stream? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        jsonName = "streamId",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val stream_id: Int = 0,
    layers_ids: List<Int> = emptyList(),
    @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING", schemaIndex = 3)
    val endpoint: String? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<AllocStreamRequest, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        jsonName = "layersIds",
        label = WireField.Label.PACKED,
        schemaIndex = 2
    )
    /**
     * The constructor argument goes through immutableCopyOf, so later changes to the caller's list
     * do not reach this message.
     */
    val layers_ids: List<Int> = immutableCopyOf("layers_ids", layers_ids)

    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw
            AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AllocStreamRequest) return false
        // Unknown fields count toward equality, so two messages with identical known values but
        // different unrecognised bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (stream != other.stream) return false
        if (stream_id != other.stream_id) return false
        if (layers_ids != other.layers_ids) return false
        if (endpoint != other.endpoint) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the base class field, where 0 means not yet computed, so a hash
        // that itself works out to 0 is recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (stream?.hashCode() ?: 0)
            result = result * 37 + stream_id.hashCode()
            result = result * 37 + layers_ids.hashCode()
            result = result * 37 + (endpoint?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Only stream_id is always listed; a null stream, an empty layer list and a null endpoint
        // are left out, so a default instance prints AllocStreamRequest{stream_id=0}.
        if (stream != null) result += """stream=$stream"""
        result += """stream_id=$stream_id"""
        if (layers_ids.isNotEmpty()) result += """layers_ids=$layers_ids"""
        if (endpoint != null) result += """endpoint=${sanitize(endpoint)}"""
        return result.joinToString(prefix = "AllocStreamRequest{", separator = ", ", postfix = "}")
    }

    fun copy(
        stream: Stream? = this.stream,
        stream_id: Int = this.stream_id,
        layers_ids: List<Int> = this.layers_ids,
        endpoint: String? = this.endpoint,
        unknownFields: ByteString = this.unknownFields,
    ): AllocStreamRequest = AllocStreamRequest(stream, stream_id, layers_ids, endpoint, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<AllocStreamRequest> = object : ProtoAdapter<AllocStreamRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            AllocStreamRequest::class,
            "type.googleapis.com/belsano.stream.AllocStreamRequest",
            PROTO_3,
            null,
            "belsano/stream.proto"
        ) {
            override fun encodedSize(`value`: AllocStreamRequest): Int {
                var size = value.unknownFields.size
                // Each term mirrors encode: stream and a non-zero stream_id count only when they
                // are written, and the packed list and nullable endpoint adapters add nothing for
                // an empty list or null.
                if (value.stream != null) size += Stream.ADAPTER.encodedSizeWithTag(1, value.stream)
                if (value.stream_id != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(2,
                    value.stream_id)
                size += ProtoAdapter.UINT32.asPacked().encodedSizeWithTag(3, value.layers_ids)
                size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.endpoint)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: AllocStreamRequest) {
                // Known fields go out in tag order, followed by the preserved unknown bytes
                // unchanged.
                if (value.stream != null) Stream.ADAPTER.encodeWithTag(writer, 1, value.stream)
                if (value.stream_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2,
                    value.stream_id)
                ProtoAdapter.UINT32.asPacked().encodeWithTag(writer, 3, value.layers_ids)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.endpoint)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, `value`: AllocStreamRequest) {
                // ReverseProtoWriter builds its output back to front, so writing unknown fields
                // first and tag 1 last gives the same byte order as the forward encode.
                writer.writeBytes(value.unknownFields)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.endpoint)
                ProtoAdapter.UINT32.asPacked().encodeWithTag(writer, 3, value.layers_ids)
                if (value.stream_id != 0)
                    ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.stream_id)
                if (value.stream != null) Stream.ADAPTER.encodeWithTag(writer, 1, value.stream)
            }

            override fun decode(reader: ProtoReader): AllocStreamRequest {
                var stream: Stream? = null
                var stream_id: Int = 0
                var endpoint: String? = null
                var layers_ids: MutableList<Int>? = null
                // Tags may arrive in any order and may repeat; a repeated tag 1, 2 or 4 keeps the
                // last value read, while each value read under tag 3 is appended.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> stream = Stream.ADAPTER.decode(reader)
                        2 -> stream_id = ProtoAdapter.UINT32.decode(reader)
                        3 -> {
                            if (layers_ids == null) {
                                // Presize the list from the remaining length of the field.
                                val minimumByteSize = 1
                                // Every UINT32 varint takes at least one byte, so the bytes left
                                // in the field bound how many values it can hold; a packed run of
                                // 6 bytes presizes the list for 6 entries.
                                val initialCapacity = (reader.nextFieldMinLengthInBytes() / minimumByteSize)
                                    .coerceAtMost(Int.MAX_VALUE.toLong())
                                    .toInt()
                                layers_ids = ArrayList(initialCapacity)
                            }
                            layers_ids!!.add(ProtoAdapter.UINT32.decode(reader))
                        }
                        4 -> endpoint = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return AllocStreamRequest(
                    stream = stream,
                    stream_id = stream_id,
                    layers_ids = layers_ids ?: emptyList(),
                    endpoint = endpoint,
                    unknownFields = unknownFields
                )
            }

            // Redaction runs stream through its own adapter and drops the unknown bytes, while
            // stream_id, layers_ids and endpoint are carried over unchanged.
            override fun redact(`value`: AllocStreamRequest): AllocStreamRequest =
                value.copy(
                stream = value.stream?.let(Stream.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
