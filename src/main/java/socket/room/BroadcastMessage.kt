/*
 * Defines an immutable protobuf message for room broadcasts. It carries a text type, an opaque
 * byte payload, an unsigned 64-bit timestamp, a list of string ids and an optional BroadcastType.
 * The companion ADAPTER is the only path to and from wire bytes: encodedSize and both encode
 * methods skip scalars still at their defaults, decode rebuilds an instance tag by tag, and redact
 * strips retained bytes. Tags it does not recognise are kept as unknownFields and written back
 * after the known fields, so a round trip keeps them. equals, hashCode and copy all cover the same
 * six values, unknownFields included.
 */
package socket.room

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * Constructor defaults match the proto3 identities that the adapter leaves out when encoding, so a
 * message built with no arguments encodes to zero bytes. timestamp is unsigned on the wire but
 * held in a Long, so 2^63 reads back as Long.MIN_VALUE.
 */
public class BroadcastMessage(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        schemaIndex = 0,
        label = WireField.Label.OMIT_IDENTITY,
    )
    public val type: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#BYTES",
        schemaIndex = 1,
        label = WireField.Label.OMIT_IDENTITY,
    )
    public val payload: ByteString = ByteString.EMPTY,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#UINT64",
        schemaIndex = 2,
        label = WireField.Label.OMIT_IDENTITY,
    )
    public val timestamp: Long = 0L,
    ids: List<String> = emptyList(),
    @field:WireField(
        tag = 5,
        adapter = "socket.room.BroadcastType#ADAPTER",
        jsonName = "broadcastType",
        schemaIndex = 4,
    )
    public val broadcast_type: BroadcastType? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<BroadcastMessage, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        schemaIndex = 3,
        label = WireField.Label.REPEATED,
    )
    /**
     * The constructor's ids parameter is stored through immutableCopyOf, so the message keeps its
     * own list rather than the caller's mutable one.
     */
    public val ids: List<String> = immutableCopyOf("ids", ids)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Instances are made with the constructor or copy instead; calling this always throws.
     */
    public override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * unknownFields take part in the comparison, so two messages with equal known fields but
     * different retained unknown bytes are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is BroadcastMessage) return false
        if (unknownFields != other.unknownFields) return false
        if (type != other.type) return false
        if (payload != other.payload) return false
        if (timestamp != other.timestamp) return false
        if (ids != other.ids) return false
        if (broadcast_type != other.broadcast_type) return false
        return true
    }

    /**
     * The result is cached in the inherited hashCode field, with 0 meaning not yet computed; a
     * message whose hash really is 0 is recomputed on every call.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + type.hashCode()
            result = result * 37 + payload.hashCode()
            result = result * 37 + timestamp.hashCode()
            result = result * 37 + ids.hashCode()
            result = result * 37 + (broadcast_type?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    /**
     * ids and broadcast_type appear only when non-empty or non-null, while the three scalars
     * always print.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """type=${sanitize(type)}"""
        result += """payload=$payload"""
        result += """timestamp=$timestamp"""
        if (ids.isNotEmpty()) result += """ids=${sanitize(ids)}"""
        if (broadcast_type != null) result += """broadcast_type=$broadcast_type"""
        return result.joinToString(prefix = "BroadcastMessage{", separator = ", ", postfix = "}")
    }

    /**
     * Any argument left out keeps this message's value, unknownFields included; ids goes back
     * through the constructor and is copied again.
     */
    public fun copy(
        type: String = this.type,
        payload: ByteString = this.payload,
        timestamp: Long = this.timestamp,
        ids: List<String> = this.ids,
        broadcast_type: BroadcastType? = this.broadcast_type,
        unknownFields: ByteString = this.unknownFields,
    ): BroadcastMessage = BroadcastMessage(type, payload, timestamp, ids, broadcast_type,
            unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<BroadcastMessage> = object :
                ProtoAdapter<BroadcastMessage>(
            FieldEncoding.LENGTH_DELIMITED, 
            BroadcastMessage::class, 
            "type.googleapis.com/socket.room.BroadcastMessage", 
            Syntax.PROTO_3, 
            null, 
            "socket/room.proto"
        ) {
            // Sizes must add up to exactly what encode(ProtoWriter) writes. For example, type "ab"
            // alone adds one key byte, one length byte and two data bytes, so 4 bytes.
            override fun encodedSize(`value`: BroadcastMessage): Int {
                var size = value.unknownFields.size
                if (value.type != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.type)
                if (value.payload != ByteString.EMPTY) size +=
                        ProtoAdapter.BYTES.encodedSizeWithTag(2, value.payload)
                if (value.timestamp != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(3,
                        value.timestamp)
                // Each id is a separately tagged entry, and an empty list adds nothing.
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.ids)
                // broadcast_type has no default check and is sized whenever it is non-null, so
                // BROADCAST_TYPE_PEERS (0) is still written and stays distinguishable from absent.
                size += BroadcastType.ADAPTER.encodedSizeWithTag(5, value.broadcast_type)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: BroadcastMessage): Unit {
                if (value.type != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.type)
                if (value.payload != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 2,
                        value.payload)
                if (value.timestamp != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 3,
                        value.timestamp)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.ids)
                BroadcastType.ADAPTER.encodeWithTag(writer, 5, value.broadcast_type)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its output back to front, so fields go in reverse tag
            // order, with unknownFields first; the final bytes match the forward encoder.
            override fun encode(writer: ReverseProtoWriter, `value`: BroadcastMessage): Unit {
                writer.writeBytes(value.unknownFields)
                BroadcastType.ADAPTER.encodeWithTag(writer, 5, value.broadcast_type)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.ids)
                if (value.timestamp != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 3,
                        value.timestamp)
                if (value.payload != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer,
                        2, value.payload)
                if (value.type != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.type)
            }

            // Each field starts at its default, so a tag missing from the input leaves that
            // default. A repeated scalar tag keeps the last value read.
            override fun decode(reader: ProtoReader): BroadcastMessage {
                var type: String = ""
                var payload: ByteString = ByteString.EMPTY
                var timestamp: Long = 0L
                val ids = mutableListOf<String>()
                var broadcast_type: BroadcastType? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> type = ProtoAdapter.STRING.decode(reader)
                        2 -> payload = ProtoAdapter.BYTES.decode(reader)
                        3 -> timestamp = ProtoAdapter.UINT64.decode(reader)
                        // Every occurrence of tag 4 appends, keeping the order of the input.
                        4 -> ids.add(ProtoAdapter.STRING.decode(reader))
                        // An enum number that BroadcastType does not know leaves broadcast_type
                        // null. The raw number is stored as a varint unknown field, so encoding
                        // again still carries it.
                        5 -> try {
                            broadcast_type = BroadcastType.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        else -> reader.readUnknownField(tag)
                    }
                }
                return BroadcastMessage(
                    type = type,
                    payload = payload,
                    timestamp = timestamp,
                    ids = ids,
                    broadcast_type = broadcast_type,
                    unknownFields = unknownFields
                )
            }

            // No field is marked as redacted, so only the retained unknown bytes are dropped.
            override fun redact(`value`: BroadcastMessage): BroadcastMessage =
                value.copy(unknownFields = ByteString.EMPTY)
        }

        // Pins the Java serialization id, so serialized forms do not depend on a computed default.
        private const val serialVersionUID: Long = 0L
    }
}
