/*
 * Holds a single proto3 boolean result, success, and converts it to and from protobuf bytes
 * through the shared ADAPTER in the companion object. The adapter's size, encode and decode steps
 * all skip or restore the false default, so a response with success false and no unknown fields
 * serializes to zero bytes. Unknown tags met while decoding are kept in unknownFields and written
 * back out on encode, so a decode followed by a re-encode keeps them.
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
import okio.ByteString

class AIWorkerAllocationResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    val success: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<AIWorkerAllocationResponse, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws, and the HIDDEN deprecation level keeps Kotlin callers from calling it at all.
     */
    override fun newBuilder(): Nothing = throw
            AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AIWorkerAllocationResponse) return false
        // Unknown fields take part in equality, so two responses with the same success but
        // different retained bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (success != other.success) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        // Zero in the inherited field means the hash has not been computed yet, so it is built
        // once per instance; a hash that happens to be zero is simply recomputed on each call.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + success.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """success=$success"""
        return result.joinToString(prefix = "AIWorkerAllocationResponse{", separator = ", ", postfix
            = "}")
    }

    fun copy(success: Boolean = this.success, unknownFields: ByteString = this.unknownFields):
            AIWorkerAllocationResponse = AIWorkerAllocationResponse(success, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<AIWorkerAllocationResponse> = object : ProtoAdapter<AIWorkerAllocationResponse>(
            FieldEncoding.LENGTH_DELIMITED, 
            AIWorkerAllocationResponse::class, 
            "type.googleapis.com/belsano.stream.AIWorkerAllocationResponse", 
            PROTO_3, 
            null, 
            "belsano/stream.proto"
        ) {
            override fun encodedSize(value: AIWorkerAllocationResponse): Int {
                var size = value.unknownFields.size
                // Example: success true adds 2 bytes, one key byte for tag 1 as a varint and one
                // value byte; false adds nothing, matching the skip in encode.
                if (value.success != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.success)
                return size
            }

            override fun encode(writer: ProtoWriter, value: AIWorkerAllocationResponse) {
                if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
                writer.writeBytes(value.unknownFields)
            }

            // This writer fills its buffer back to front, so unknown bytes go first and the field
            // last, which yields the same byte order as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: AIWorkerAllocationResponse) {
                writer.writeBytes(value.unknownFields)
                if (value.success != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success)
            }

            override fun decode(reader: ProtoReader): AIWorkerAllocationResponse {
                var success: Boolean = false
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A repeated tag 1 overwrites earlier values, so the last one wins; if the
                        // tag never appears, success stays false.
                        1 -> success = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return AIWorkerAllocationResponse(
                    success = success,
                    unknownFields = unknownFields
                )
            }

            // Only unknownFields is cleared; success is kept as it is.
            override fun redact(value: AIWorkerAllocationResponse): AIWorkerAllocationResponse = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
