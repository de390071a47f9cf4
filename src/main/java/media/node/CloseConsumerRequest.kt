/*
 * Describes a request naming one consuming transport and a list of consumer ids, encoded as a
 * proto3 message with the Wire library. The constructor takes the list as a plain parameter and
 * stores it in a property declared in the body. The companion ADAPTER writes the id as field 1 and
 * each list entry as its own field-2 record, and decode rebuilds both along with any unknown
 * bytes. Equality, hashing and copy all look at the same three values.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

class CloseConsumerRequest(
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "consumingTransportId",
        schemaIndex = 0,
    )
    val consuming_transport_id: String = "",
    consumer_ids: List<String> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<CloseConsumerRequest, Nothing>(ADAPTER, unknownFields) {
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
        jsonName = "consumerIds",
        schemaIndex = 1,
    )
    /**
     * The constructor parameter of the same name feeds this property through immutableCopyOf; the
     * first argument is the field name handed to that helper.
     */
    val consumer_ids: List<String> = immutableCopyOf("consumer_ids", consumer_ids)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CloseConsumerRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (consuming_transport_id != other.consuming_transport_id) return false
        // List equality compares elements in order, so [a, b] and [b, a] are not equal.
        if (consumer_ids != other.consumer_ids) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + consuming_transport_id.hashCode()
            result = result * 37 + consumer_ids.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // The transport id is printed even when empty, while the list is left out when it has no
        // entries; both pass through sanitize first.
        result += """consuming_transport_id=${sanitize(consuming_transport_id)}"""
        if (consumer_ids.isNotEmpty()) result += """consumer_ids=${sanitize(consumer_ids)}"""
        return result.joinToString(prefix = "CloseConsumerRequest{", separator = ", ", postfix = "}")
    }

    fun copy(
        consuming_transport_id: String = this.consuming_transport_id,
        consumer_ids: List<String> = this.consumer_ids,
        unknownFields: ByteString = this.unknownFields,
    ) = CloseConsumerRequest(consuming_transport_id, consumer_ids, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<CloseConsumerRequest> = object :
            ProtoAdapter<CloseConsumerRequest>(
                FieldEncoding.LENGTH_DELIMITED, 
                CloseConsumerRequest::class, 
                "type.googleapis.com/media.node.CloseConsumerRequest", 
                PROTO_3, 
                null, 
                "media/hub_node.proto"
            ) {
            override fun encodedSize(value: CloseConsumerRequest): Int {
                var size = value.unknownFields.size
                // An empty id is the proto3 default and costs nothing. For the id "ab" the size is
                // one key byte, one length byte and two data bytes, 4 in all; each list entry adds
                // the same kind of record under tag 2, and an empty list adds 0.
                if (value.consuming_transport_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.consuming_transport_id)
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.consumer_ids)
                return size
            }

            override fun encode(writer: ProtoWriter, value: CloseConsumerRequest) {
                if (value.consuming_transport_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.consuming_transport_id)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.consumer_ids)
                writer.writeBytes(value.unknownFields)
            }

            // Fields go in reverse order here (unknown bytes, then the list, then the id) because
            // the reverse writer builds its output from the end; the finished bytes match the
            // forward encode.
            override fun encode(writer: ReverseProtoWriter, value: CloseConsumerRequest) {
                writer.writeBytes(value.unknownFields)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.consumer_ids)
                if (value.consuming_transport_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.consuming_transport_id)
            }

            override fun decode(reader: ProtoReader): CloseConsumerRequest {
                var consuming_transport_id: String = ""
                val consumer_ids = mutableListOf<String>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> consuming_transport_id = ProtoAdapter.STRING.decode(reader)
                        // Each tag-2 record appends one entry, so list order follows the order of
                        // the input and repeated ids are kept.
                        2 -> consumer_ids.add(ProtoAdapter.STRING.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return CloseConsumerRequest(
                    consuming_transport_id = consuming_transport_id,
                    consumer_ids = consumer_ids,
                    unknownFields = unknownFields
                )
            }

            // Only unknown bytes are dropped; the id and the list are carried through unchanged.
            override fun redact(value: CloseConsumerRequest): CloseConsumerRequest = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
