/*
 * Carries the reply to a consumer-creation request as a map from string keys to ProducerTrack
 * values, with protobuf encoding and decoding supplied by the companion ADAPTER. The map is copied
 * into an immutable one at construction, and copy creates a new message rather than changing this
 * one. Decoding collects the tag-1 entries into a single map and stores any other tags in
 * unknownFields. Both encoders write those unknown fields back unchanged.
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

class CreateConsumersResponse(
    consumer_ids_map: Map<String, ProducerTrack> = emptyMap(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<CreateConsumersResponse, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 1,
        adapter = "media.ProducerTrack#ADAPTER",
        keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "consumerIdsMap",
        schemaIndex = 0,
    )
    /**
     * Later edits to the map passed in do not show through this property, since it holds its own
     * immutable copy.
     */
    public val consumerIdsMap: Map<String, ProducerTrack> =
        immutableCopyOf("consumer_ids_map", consumer_ids_map)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws AssertionError and is hidden from Kotlin. Use copy to get a modified message.
     */
    public override fun newBuilder(): Nothing =
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; " +
            "see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CreateConsumersResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (consumerIdsMap != other.consumerIdsMap) return false
        return true
    }

    /**
     * Cached after the first call, with 0 marking an empty cache. A message whose combined hash is
     * 0 therefore recomputes it every time.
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
        // Empty maps are omitted, so a default message prints as the class name followed by empty
        // braces.
        if (consumerIdsMap.isNotEmpty()) result +=
            """consumer_ids_map=$consumerIdsMap"""
        return result.joinToString(prefix = "CreateConsumersResponse{", separator = ", ", postfix =
            "}")
    }

    public fun copy(
        consumer_ids_map: Map<String, ProducerTrack> = this.consumerIdsMap,
        unknownFields: ByteString = this.unknownFields,
    ): CreateConsumersResponse = CreateConsumersResponse(consumer_ids_map, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<CreateConsumersResponse> = object :
            ProtoAdapter<CreateConsumersResponse>(
            FieldEncoding.LENGTH_DELIMITED, 
            CreateConsumersResponse::class, 
            "type.googleapis.com/media.node.CreateConsumersResponse", 
            PROTO_3, 
            null, 
            "media/hub_node.proto"
        ) {
            // A lazily created map adapter that frames each entry as its own tag-1 record holding
            // a string key and a ProducerTrack.
            private val mapAdapter: ProtoAdapter<Map<String, ProducerTrack>> by lazy {
                ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, 
                    ProducerTrack.ADAPTER)
            }

            override fun encodedSize(value: CreateConsumersResponse): Int {
                var size = value.unknownFields.size
                // An empty map contributes 0 bytes, so a default message encodes to just its
                // unknownFields.
                size += mapAdapter.encodedSizeWithTag(1, value.consumerIdsMap)
                return size
            }

            override fun encode(writer: ProtoWriter, value: CreateConsumersResponse) {
                mapAdapter.encodeWithTag(writer, 1, value.consumerIdsMap)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: CreateConsumersResponse) {
                // Written first because the reverse writer builds the output from the end. This
                // leaves the unknown fields after the map in the final bytes.
                writer.writeBytes(value.unknownFields)
                mapAdapter.encodeWithTag(writer, 1, value.consumerIdsMap)
            }

            override fun decode(reader: ProtoReader): CreateConsumersResponse {
                var consumerIdsMap = mutableMapOf<String, ProducerTrack>()
                val token = reader.beginMessage()
                while (true) {
                    when (val tag = reader.nextTag()) {
                        // Entries arrive one per tag-1 record and are merged with putAll. For keys
                        // "a", "b", "a", the map ends with two entries, holding the second value
                        // for "a".
                        1 -> consumerIdsMap.putAll(mapAdapter.decode(reader))
                        -1 -> break
                        else -> reader.readUnknownField(tag)
                    }
                }
                val unknownFields = reader.endMessageAndGetUnknownFields(token)
                return CreateConsumersResponse(
                    consumer_ids_map = consumerIdsMap,
                    unknownFields = unknownFields
                )
            }

            // Keys stay as they are, every ProducerTrack value goes through its adapter's redact,
            // and unknown fields are discarded.
            override fun redact(value: CreateConsumersResponse): CreateConsumersResponse =
                value.copy(
                    consumer_ids_map =
                        value.consumerIdsMap.redactElements(ProducerTrack.ADAPTER),
                    unknownFields = ByteString.EMPTY
                )
        }

        private const val serialVersionUID: Long = 0L
    }
}
