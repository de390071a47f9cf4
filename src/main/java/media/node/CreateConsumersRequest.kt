/*
 * Describes a request to create consumers on one transport for one producer, with an optional
 * preferred codec, and encodes and decodes it as proto3 through the companion ADAPTER. An empty
 * transport id or a null producer writes nothing to the wire. A message missing either field
 * decodes back to "" or null. The codec is always handed to its adapter, which emits nothing for
 * null. Unrecognised tags are kept in unknownFields on decode and written back on encode. equals,
 * hashCode and toString cover all three fields plus unknownFields.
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
import com.squareup.wire.internal.sanitize
import media.PreferredCodec
import media.ProducerEntry
import okio.ByteString

class CreateConsumersRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "consumingTransportId",
        schemaIndex = 0,
    )
    public val consuming_transport_id: String = "",
    @field:WireField(
        tag = 2,
        adapter = "media.ProducerEntry#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    public val producer: ProducerEntry? = null,
    @field:WireField(
        tag = 3,
        adapter = "media.PreferredCodec#ADAPTER",
        jsonName = "preferredCodec",
        schemaIndex = 2,
    )
    public val preferred_codec: PreferredCodec? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<CreateConsumersRequest, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws and is hidden from Kotlin, where copy takes the place of builders.
     */
    public override fun newBuilder(): Nothing =
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; " +
            "see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CreateConsumersRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (consuming_transport_id != other.consuming_transport_id) return false
        if (producer != other.producer) return false
        if (preferred_codec != other.preferred_codec) return false
        return true
    }

    /**
     * Computed once and stored in the inherited hashCode field, with 0 meaning not yet computed;
     * null fields contribute 0. Each step multiplies by 37 before adding the next hash, so field
     * order matters. Example: hashes 1, 2, 0, 0 give ((1*37+2)*37+0)*37+0 = 53391.
     */
    override fun hashCode(): Int {
        var result = this.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + consuming_transport_id.hashCode()
            result = result * 37 + (producer?.hashCode() ?: 0)
            result = result * 37 + (preferred_codec?.hashCode() ?: 0)
            this.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // The transport id is always printed, even when empty, and passes through sanitize first.
        // The two nullable fields appear only when set.
        result += """consuming_transport_id=${sanitize(consuming_transport_id)}"""
        if (producer != null) result += """producer=$producer"""
        if (preferred_codec != null) result += """preferred_codec=$preferred_codec"""
        return result.joinToString(prefix = "CreateConsumersRequest{", separator = ", ", postfix =
            "}")
    }

    public fun copy(
        consuming_transport_id: String = this.consuming_transport_id,
        producer: ProducerEntry? = this.producer,
        preferred_codec: PreferredCodec? = this.preferred_codec,
        unknownFields: ByteString = this.unknownFields,
    ): CreateConsumersRequest =
        CreateConsumersRequest(consuming_transport_id, producer, preferred_codec, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<CreateConsumersRequest> = object :
            ProtoAdapter<CreateConsumersRequest>(
            FieldEncoding.LENGTH_DELIMITED, 
            CreateConsumersRequest::class, 
            "type.googleapis.com/media.node.CreateConsumersRequest", 
            PROTO_3, 
            null, 
            "media/hub_node.proto"
        ) {
            override fun encodedSize(value: CreateConsumersRequest): Int {
                var size = value.unknownFields.size
                // The id counts toward the size only when it is non-empty. This mirrors the check
                // in both encode methods, so the computed size matches the bytes actually written.
                if (value.consuming_transport_id !=
                        "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
                        value.consuming_transport_id)
                if (value.producer != null) size += ProducerEntry.ADAPTER.encodedSizeWithTag(2,
                        value.producer)
                size += PreferredCodec.ADAPTER.encodedSizeWithTag(3, value.preferred_codec)
                return size
            }

            override fun encode(writer: ProtoWriter, value: CreateConsumersRequest) {
                if (value.consuming_transport_id != "") 
                        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.consuming_transport_id)
                if (value.producer != null) ProducerEntry.ADAPTER.encodeWithTag(writer, 2,
                        value.producer)
                PreferredCodec.ADAPTER.encodeWithTag(writer, 3, value.preferred_codec)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, value: CreateConsumersRequest) {
                // Fields are written in reverse tag order because this writer prepends. The
                // finished bytes therefore read tag 1, 2, 3 and then the unknown fields, exactly
                // as the forward encoder produces them.
                writer.writeBytes(value.unknownFields)
                PreferredCodec.ADAPTER.encodeWithTag(writer, 3, value.preferred_codec)
                if (value.producer != null) ProducerEntry.ADAPTER.encodeWithTag(writer, 2,
                        value.producer)
                if (value.consuming_transport_id != "") 
                        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.consuming_transport_id)
            }

            override fun decode(reader: ProtoReader): CreateConsumersRequest {
                var consuming_transport_id: String = ""
                var producer: ProducerEntry? = null
                var preferred_codec: PreferredCodec? = null
                val token = reader.beginMessage()
                while (true) {
                    when (val tag = reader.nextTag()) {
                        // Each assignment replaces any earlier value for the same tag, so the last
                        // occurrence of a field in the input is the one kept.
                        1 -> consuming_transport_id = ProtoAdapter.STRING.decode(reader)
                        2 -> producer = ProducerEntry.ADAPTER.decode(reader)
                        3 -> preferred_codec = PreferredCodec.ADAPTER.decode(reader)
                        -1 -> break
                        else -> reader.readUnknownField(tag)
                    }
                }
                val unknownFields = reader.endMessageAndGetUnknownFields(token)
                return CreateConsumersRequest(
                    consuming_transport_id = consuming_transport_id,
                    producer = producer,
                    preferred_codec = preferred_codec,
                    unknownFields = unknownFields
                )
            }

            // Keeps the transport id unchanged, redacts the nested producer and codec through
            // their own adapters when present, and clears unknownFields.
            override fun redact(value: CreateConsumersRequest): CreateConsumersRequest =
                value.copy(
                    producer = value.producer?.let(ProducerEntry.ADAPTER::redact),
                    preferred_codec = value.preferred_codec?.let(PreferredCodec.ADAPTER::redact),
                    unknownFields = ByteString.EMPTY
                )
        }

        private const val serialVersionUID: Long = 0L
    }
}
