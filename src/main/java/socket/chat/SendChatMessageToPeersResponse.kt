/*
 * Holds one optional ChatMessage as a proto3 message and converts it to and from protobuf bytes
 * through the companion ADAPTER, which the constructor hands to the Message base class. Decoding
 * reads tag 1 into message and keeps every other tag as unknownFields bytes, which both encode
 * methods write back, so fields from a newer schema survive a round trip. equals, hashCode and
 * toString work over exactly message plus unknownFields, and copy is the way to change a value
 * because instances are immutable.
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
import okio.ByteString

/**
 * message is null when the response carries no chat message; under OMIT_IDENTITY a null message is
 * never written, so decoding an empty byte string yields message = null.
 */
class SendChatMessageToPeersResponse(
    @field:WireField(
        tag = 1,
        adapter = "socket.chat.ChatMessage#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val message: ChatMessage? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<SendChatMessageToPeersResponse, Nothing>(ADAPTER, unknownFields) {

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Kotlin callers change fields through copy instead of a builder; the Nothing return type
     * means every call ends in AssertionError.
     */
    public override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SendChatMessageToPeersResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (message != other.message) return false
        return true
    }

    override fun hashCode(): Int {
        // Reuses the hash cached in the Message base class, where 0 means not yet computed, so a
        // message whose real hash is 0 is recomputed on each call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // A null message adds 0, so the result is then just the unknownFields hash times 37.
            result = result * 37 + (message?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Leaving out a null message prints an empty response as SendChatMessageToPeersResponse{}.
        if (message != null) result += """message=$message"""
        return result.joinToString(prefix = "SendChatMessageToPeersResponse{", separator = ", ", postfix = "}")
    }

    fun copy(message: ChatMessage? = this.message, unknownFields: ByteString = this.unknownFields): SendChatMessageToPeersResponse =
        SendChatMessageToPeersResponse(message, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<SendChatMessageToPeersResponse> = object :
                ProtoAdapter<SendChatMessageToPeersResponse>(
            FieldEncoding.LENGTH_DELIMITED, 
            SendChatMessageToPeersResponse::class, 
            "type.googleapis.com/socket.chat.SendChatMessageToPeersResponse", 
            Syntax.PROTO_3, 
            null, 
            "socket/chat.proto"
        ) {
            public override fun decode(reader: ProtoReader): SendChatMessageToPeersResponse {
                var message: ChatMessage? = null
                // beginMessage returns a token that endMessageAndGetUnknownFields needs later to
                // collect the bytes gathered by readUnknownField.
                val unknownFields = reader.beginMessage()
                while (true) {
                    when (val tag = reader.nextTag()) {
                        -1 -> break
                        // If tag 1 appears twice, the later ChatMessage replaces the earlier one
                        // rather than being merged into it.
                        1 -> message = ChatMessage.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return SendChatMessageToPeersResponse(
                    message = message,
                    unknownFields = reader.endMessageAndGetUnknownFields(unknownFields)
                )
            }

            public override fun encode(writer: ProtoWriter, `value`: SendChatMessageToPeersResponse): Unit {
                if (value.message != null) ChatMessage.ADAPTER.encodeWithTag(writer, 1, value.message)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end, so the fields go in reverse order:
            // unknown bytes first, then tag 1. This yields the same byte layout as the forward
            // encode.
            public override fun encode(writer: ReverseProtoWriter, `value`: SendChatMessageToPeersResponse): Unit {
                writer.writeBytes(value.unknownFields)
                if (value.message != null) ChatMessage.ADAPTER.encodeWithTag(writer, 1, value.message)
            }

            // Must count exactly the bytes that encode writes, because a parent message takes its
            // length prefix for this value from this size.
            public override fun encodedSize(`value`: SendChatMessageToPeersResponse): Int {
                var size = value.unknownFields.size
                if (value.message != null) size += ChatMessage.ADAPTER.encodedSizeWithTag(1, value.message)
                return size
            }

            // Hands the nested ChatMessage to its own adapter's redact and clears unknownFields; a
            // null message stays null.
            public override fun redact(`value`: SendChatMessageToPeersResponse): SendChatMessageToPeersResponse = value.copy(
                message = value.message?.let(ChatMessage.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
