/*
 * Represents a request carrying an integer payloadType and a text payload as a proto3 message,
 * with the companion ADAPTER turning it to and from protobuf bytes. Decoding starts both fields at
 * their defaults, fills tags 1 and 2, and keeps any other tag as unknownFields, which both encode
 * methods write back. Under OMIT_IDENTITY a field holding its default is never written, so encode,
 * encodedSize and decode must agree to treat 0 and an empty payload as absent. equals, hashCode,
 * toString and copy all cover the same two fields plus unknownFields.
 */
package socket.chat

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * The defaults match the proto3 identity values, so a request built with no arguments encodes to
 * zero bytes.
 */
class SendChatMessageToRoomRequest(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        jsonName = "payloadType",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val payloadType: Int = 0,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val payload: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<SendChatMessageToRoomRequest, Nothing>(ADAPTER, unknownFields) {

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Kotlin callers use copy instead of a builder; the Nothing return type means every call
     * throws AssertionError.
     */
    public override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SendChatMessageToRoomRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (payloadType != other.payloadType) return false
        if (payload != other.payload) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the Message base class, with 0 meaning not yet computed, so a
        // message whose hash really is 0 is recomputed on each call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Example: with unknownFields hash u, payloadType 2 and payload "a", the result is (u
            // * 37 + 2) * 37 + 97, and Int overflow wraps silently.
            result = result * 37 + payloadType.hashCode()
            result = result * 37 + payload.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Both fields are printed even at their defaults, and the labels use the proto field names
        // such as payload_type.
        result += """payload_type=$payloadType"""
        // sanitize escapes a payload that contains separators or braces, so the printed list stays
        // readable.
        result += """payload=${sanitize(payload)}"""
        return result.joinToString(prefix = "SendChatMessageToRoomRequest{", separator = ", ", postfix = "}")
    }

    /**
     * Each parameter defaults to the current value, so copy(payload = "x") keeps payloadType and
     * unknownFields unchanged.
     */
    fun copy(
        payloadType: Int = this.payloadType,
        payload: String = this.payload,
        unknownFields: ByteString = this.unknownFields,
    ): SendChatMessageToRoomRequest = SendChatMessageToRoomRequest(payloadType, payload, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<SendChatMessageToRoomRequest> = object :
                ProtoAdapter<SendChatMessageToRoomRequest>(
            FieldEncoding.LENGTH_DELIMITED, 
            SendChatMessageToRoomRequest::class, 
            "type.googleapis.com/socket.chat.SendChatMessageToRoomRequest", 
            Syntax.PROTO_3, 
            null, 
            "socket/chat.proto"
        ) {
            public override fun decode(reader: ProtoReader): SendChatMessageToRoomRequest {
                // Both fields start at their defaults because default values never appear on the
                // wire.
                var payloadType = 0
                var payload = ""
                val unknownFields = reader.beginMessage()
                while (true) {
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        // If a tag repeats, the later value overwrites the earlier one, so the
                        // last occurrence wins.
                        1 -> payloadType = ProtoAdapter.INT32.decode(reader)
                        2 -> payload = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return SendChatMessageToRoomRequest(
                    payloadType = payloadType,
                    payload = payload,
                    unknownFields = reader.endMessageAndGetUnknownFields(unknownFields)
                )
            }

            public override fun encode(writer: ProtoWriter, `value`: SendChatMessageToRoomRequest): Unit {
                // Skipping 0 means an explicit 0 and an absent field decode the same way, while a
                // negative payloadType is still written, as a ten-byte varint.
                if (value.payloadType != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.payloadType)
                if (value.payload != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.payload)
                writer.writeBytes(value.unknownFields)
            }

            // Fields are written back to front (unknown bytes, then tag 2, then tag 1) so the
            // finished buffer reads tag 1 before tag 2.
            public override fun encode(writer: ReverseProtoWriter, `value`: SendChatMessageToRoomRequest): Unit {
                writer.writeBytes(value.unknownFields)
                if (value.payload != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.payload)
                if (value.payloadType != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.payloadType)
            }

            // Example: payloadType 1 and payload "hi" give 2 bytes (tag plus varint) and 4 bytes
            // (tag, length 2, two characters), so the size is 6 plus the unknown bytes.
            public override fun encodedSize(`value`: SendChatMessageToRoomRequest): Int {
                var size = value.unknownFields.size
                if (value.payloadType != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.payloadType)
                if (value.payload != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.payload)
                return size
            }

            // No field here is marked redacted, so redaction only drops unknownFields and keeps
            // payloadType and payload as they are.
            public override fun redact(`value`: SendChatMessageToRoomRequest): SendChatMessageToRoomRequest =
                    value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
