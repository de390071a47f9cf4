/*
 * Holds the reply to a request for consumers across several producers, stored as a string-keyed
 * map of ProducerTrack values, and converts it to and from protobuf bytes through the companion
 * ADAPTER. The constructor takes an immutable copy of the map, so a message never changes after
 * creation, and copy builds a new instance instead. Decoding gathers every tag-1 map entry into
 * one map and keeps unrecognised tags in unknownFields. Both encoders write those unknown fields
 * back, so they survive a round trip.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import media.ProducerTrack
import okio.ByteString

class CreateConsumersForMultipleProducersResponse(
    consumer_ids_map: Map<String, ProducerTrack> = emptyMap(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<CreateConsumersForMultipleProducersResponse, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 1,
        adapter = "media.ProducerTrack#ADAPTER",
        keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "consumerIdsMap",
        schemaIndex = 0,
    )
    /**
     * Holds its own immutable copy of the constructor argument, so later edits to the caller's map
     * do not reach this message. An empty map is the proto3 default and encodes to no bytes.
     */
    public val consumerIdsMap: Map<String, ProducerTrack> =
        immutableCopyOf("consumer_ids_map", consumer_ids_map)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Hidden from Kotlin callers and always throws AssertionError. Use copy to derive a changed
     * message.
     */
    public override fun newBuilder(): Nothing =
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; " +
            "see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CreateConsumersForMultipleProducersResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (consumerIdsMap != other.consumerIdsMap) return false
        return true
    }

    /**
     * The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
     * result that happens to be 0 is recomputed on every call. Example: an unknownFields hash of 5
     * and a map hash of 2 give 5 * 37 + 2 = 187.
     */
    override fun hashCode(): Int {
        var result = this.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + consumerIdsMap.hashCode()
            this.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // An empty map is left out, so a default message prints as the class name followed by
        // empty braces.
        if (consumerIdsMap.isNotEmpty()) result +=
            """consumer_ids_map=$consumerIdsMap"""
        return result.joinToString(prefix =
            "CreateConsumersForMultipleProducersResponse{", separator = ", ", postfix = "}")
    }

    public fun copy(
        consumer_ids_map: Map<String, ProducerTrack> = this.consumerIdsMap,
        unknownFields: ByteString = this.unknownFields,
    ): CreateConsumersForMultipleProducersResponse =
        CreateConsumersForMultipleProducersResponse(consumer_ids_map, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<CreateConsumersForMultipleProducersResponse> =
            object : ProtoAdapter<CreateConsumersForMultipleProducersResponse>(
                FieldEncoding.LENGTH_DELIMITED, 
                CreateConsumersForMultipleProducersResponse::class, 
                "type.googleapis.com/media.node.CreateConsumersForMultipleProducersResponse", 
                PROTO_3, 
                null, 
                "media/hub_node.proto"
            ) {
                // Created on first use. Each map entry is framed as its own tag-1 record holding a
                // string key and a ProducerTrack value.
                private val mapAdapter: ProtoAdapter<Map<String, ProducerTrack>> by lazy {
                    ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, 
                        ProducerTrack.ADAPTER)
                }

                override fun encodedSize(value: CreateConsumersForMultipleProducersResponse): Int {
                    var size = value.unknownFields.size
                    size += mapAdapter.encodedSizeWithTag(1, value.consumerIdsMap)
                    return size
                }

                override fun encode(writer: ProtoWriter,
                        value: CreateConsumersForMultipleProducersResponse) {
                    mapAdapter.encodeWithTag(writer, 1, value.consumerIdsMap)
                    writer.writeBytes(value.unknownFields)
                }

                override fun encode(writer: ReverseProtoWriter,
                        value: CreateConsumersForMultipleProducersResponse) {
                    // The reverse writer fills its buffer from the back. Writing unknownFields
                    // first therefore places them after the map in the output, matching the
                    // forward encoder's byte order.
                    writer.writeBytes(value.unknownFields)
                    mapAdapter.encodeWithTag(writer, 1, value.consumerIdsMap)
                }

                override fun decode(reader: ProtoReader): CreateConsumersForMultipleProducersResponse {
                    var consumerIdsMap = mutableMapOf<String, ProducerTrack>()
                    val token = reader.beginMessage()
                    while (true) {
                        when (val tag = reader.nextTag()) {
                            // Each tag-1 record carries one entry, and putAll merges them into the
                            // map. If the same key appears twice, the later entry wins.
                            1 -> consumerIdsMap.putAll(mapAdapter.decode(reader))
                            -1 -> break
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    // Closes the message and returns the bytes of every tag that readUnknownField
                    // skipped.
                    val unknownFields = reader.endMessageAndGetUnknownFields(token)
                    return CreateConsumersForMultipleProducersResponse(
                        consumer_ids_map = consumerIdsMap,
                        unknownFields = unknownFields
                    )
                }

                // Keeps the keys, passes each ProducerTrack value through its adapter's redact,
                // and drops unknownFields entirely.
                override fun redact(value: CreateConsumersForMultipleProducersResponse):
                        CreateConsumersForMultipleProducersResponse =
                    value.copy(
                        consumer_ids_map =
                            value.consumerIdsMap.redactElements(ProducerTrack.ADAPTER),
                        unknownFields = ByteString.EMPTY
                    )
            }

        private const val serialVersionUID: Long = 0L
    }
}
