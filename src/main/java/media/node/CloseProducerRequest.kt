/*
 * Represents a request carrying an optional producer entry and an optional session description, as
 * fields 1 and 3 of a proto3 message handled by the Wire library. Both are nested messages
 * delegated to their own adapters: the companion ADAPTER asks ProducerEntry.ADAPTER and
 * SessionDescription.ADAPTER for sizes, encoding, decoding and redaction. Any other tag, including
 * 2, is kept as unknown bytes. Null marks a missing field throughout, from equals and hashCode to
 * toString.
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
import media.ProducerEntry
import media.SessionDescription
import okio.ByteString

class CloseProducerRequest(
    @WireField(
        tag = 1,
        adapter = "media.ProducerEntry#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val producer: ProducerEntry? = null,
    @WireField(
        tag = 3,
        adapter = "media.SessionDescription#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val description: SessionDescription? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<CloseProducerRequest, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws; build changed instances with copy instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CloseProducerRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (producer != other.producer) return false
        if (description != other.description) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // A missing field contributes 0, so the hash still combines both slots in a fixed
            // order with the multiplier 37.
            result = result * 37 + (producer?.hashCode() ?: 0)
            result = result * 37 + (description?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Absent fields are left out, so an all-null request prints as CloseProducerRequest{}.
        if (producer != null) result += """producer=$producer"""
        if (description != null) result += """description=$description"""
        return result.joinToString(prefix = "CloseProducerRequest{", separator = ", ", postfix = "}")
    }

    fun copy(
        producer: ProducerEntry? = this.producer,
        description: SessionDescription? = this.description,
        unknownFields: ByteString = this.unknownFields,
    ) = CloseProducerRequest(producer, description, unknownFields)

    companion object {
        // @JvmField exposes ADAPTER as a plain static field for Java callers, and the base Message
        // also receives it through the constructor.
        @JvmField
        val ADAPTER: ProtoAdapter<CloseProducerRequest> = object :
            ProtoAdapter<CloseProducerRequest>(
                FieldEncoding.LENGTH_DELIMITED, 
                CloseProducerRequest::class, 
                "type.googleapis.com/media.node.CloseProducerRequest", 
                PROTO_3, 
                null, 
                "media/hub_node.proto"
            ) {
            override fun encodedSize(value: CloseProducerRequest): Int {
                var size = value.unknownFields.size
                // Only null is skipped: a present but empty ProducerEntry is still written as a
                // key plus a zero length, 2 bytes under tag 1.
                if (value.producer != null) size += ProducerEntry.ADAPTER.encodedSizeWithTag(1, value.producer)
                if (value.description != null) size += SessionDescription.ADAPTER.encodedSizeWithTag(3, value.description)
                return size
            }

            override fun encode(writer: ProtoWriter, value: CloseProducerRequest) {
                if (value.producer != null) ProducerEntry.ADAPTER.encodeWithTag(writer, 1, value.producer)
                if (value.description != null) SessionDescription.ADAPTER.encodeWithTag(writer, 3, value.description)
                writer.writeBytes(value.unknownFields)
            }

            // This reverses the forward encode (unknown bytes first, then tag 3, then tag 1), so
            // the finished bytes read 1, 3, unknown, just as the forward writer produces them.
            override fun encode(writer: ReverseProtoWriter, value: CloseProducerRequest) {
                writer.writeBytes(value.unknownFields)
                if (value.description != null) SessionDescription.ADAPTER.encodeWithTag(writer, 3, value.description)
                if (value.producer != null) ProducerEntry.ADAPTER.encodeWithTag(writer, 1, value.producer)
            }

            override fun decode(reader: ProtoReader): CloseProducerRequest {
                var producer: ProducerEntry? = null
                var description: SessionDescription? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A repeated tag 1 or 3 replaces the earlier value rather than merging
                        // with it; a missing tag leaves null.
                        1 -> producer = ProducerEntry.ADAPTER.decode(reader)
                        3 -> description = SessionDescription.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CloseProducerRequest(
                    producer = producer,
                    description = description,
                    unknownFields = unknownFields
                )
            }

            // Nested messages are redacted by their own adapters, so redaction reaches into them,
            // and unknown bytes are cleared at this level as well.
            override fun redact(value: CloseProducerRequest): CloseProducerRequest = value.copy(
                producer = value.producer?.let(ProducerEntry.ADAPTER::redact),
                description = value.description?.let(SessionDescription.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        // Version id used by Java serialization of the message.
        private const val serialVersionUID: Long = 0L
    }
}
