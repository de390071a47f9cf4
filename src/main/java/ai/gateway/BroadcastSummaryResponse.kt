/*
 * Holds a boolean success flag and a message string and converts them to and from protobuf wire
 * bytes through the Wire ADAPTER in the companion object. Following proto3 rules, false and the
 * empty string are never written, so a decoded false or empty message may mean the field was
 * absent. Unrecognized tags survive a decode and encode round trip in unknownFields, and they
 * count in equality and hashing until redact clears them.
 */
package ai.gateway

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

public class BroadcastSummaryResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    public val success: Boolean = false,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    public val message: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<BroadcastSummaryResponse, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * This method is hidden from Kotlin and throws AssertionError if reached, so new instances
     * come only from the constructor or copy.
     */
    public override fun newBuilder(): Nothing = throw
            AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is BroadcastSummaryResponse) return false
        // Two responses with the same flag and message but different unknown bytes are not equal,
        // and they usually hash differently too.
        if (unknownFields != other.unknownFields) return false
        if (success != other.success) return false
        if (message != other.message) return false
        return true
    }

    public override fun hashCode(): Int {
        // A cached 0 means not yet computed; the hash combines unknownFields, then success, then
        // message, multiplying by 37 at each step.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + success.hashCode()
            result = result * 37 + message.hashCode()
            super.hashCode = result
        }
        return result
    }

    public override fun toString(): String {
        val result = mutableListOf<String>()
        // The boolean is printed as is, while the message goes through Wire's sanitize.
        result += """success=$success"""
        result += """message=${sanitize(message)}"""
        return result.joinToString(prefix = "BroadcastSummaryResponse{", separator = ", ", postfix =
                "}")
    }

    public fun copy(
        success: Boolean = this.success,
        message: String = this.message,
        unknownFields: ByteString = this.unknownFields,
    ): BroadcastSummaryResponse = BroadcastSummaryResponse(success, message, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<BroadcastSummaryResponse> = object :
            ProtoAdapter<BroadcastSummaryResponse>(
            FieldEncoding.LENGTH_DELIMITED, 
            BroadcastSummaryResponse::class, 
            "type.googleapis.com/ai.gateway.BroadcastSummaryResponse", 
            PROTO_3, 
            null, 
            "ai/gateway.proto"
        ) {
            // Only a true flag takes space, 2 bytes (one key byte for tag 1 and one value byte).
            // For example, success true with message "ok" gives 2 + 4 = 6 bytes, plus any unknown
            // bytes.
            public override fun encodedSize(`value`: BroadcastSummaryResponse): Int {
                var size = value.unknownFields.size
                if (value.success) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.success)
                if (value.message != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.message)
                return size
            }

            public override fun encode(writer: ProtoWriter, `value`: BroadcastSummaryResponse) {
                // The same conditions as encodedSize decide what is written, so the size computed
                // beforehand matches the bytes produced.
                if (value.success) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
                if (value.message != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.message)
                writer.writeBytes(value.unknownFields)
            }

            // Running the steps in reverse onto the back-filled writer yields tag 1, tag 2, then
            // unknown bytes, the same order as the forward encode.
            public override fun encode(writer: ReverseProtoWriter, `value`: BroadcastSummaryResponse) {
                writer.writeBytes(value.unknownFields)
                if (value.message != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.message)
                if (value.success) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
            }

            public override fun decode(reader: ProtoReader): BroadcastSummaryResponse {
                var success: Boolean = false
                var message: String = ""
                // Missing tags leave the defaults false and "", and a repeated tag keeps its last
                // value; unknown tags are gathered into the returned bytes.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> success = ProtoAdapter.BOOL.decode(reader)
                        2 -> message = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return BroadcastSummaryResponse(
                    success = success,
                    message = message,
                    unknownFields = unknownFields
                )
            }

            // No field is marked for redaction, so success and message pass through unchanged and
            // only the unknown bytes are removed.
            public override fun redact(`value`: BroadcastSummaryResponse): BroadcastSummaryResponse =
                value.copy(unknownFields = ByteString.EMPTY)
        }

        private const val serialVersionUID: Long = 0L
    }
}
