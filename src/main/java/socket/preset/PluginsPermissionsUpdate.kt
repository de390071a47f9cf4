/*
 * A Wire proto3 message with two optional booleans, canClose (tag 1) and canStart (tag 2), plus
 * the ProtoAdapter that serialises it. Unlike the string messages in this package, these fields
 * are nullable and have no identity-omitting label. Null therefore means absent while false is
 * still written, and decode yields null for any tag that was not sent. Unknown tags are kept in
 * unknownFields and written after the known fields.
 */
package socket.preset

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import okio.ByteString

class PluginsPermissionsUpdate(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        jsonName = "canClose",
        schemaIndex = 0,
    )
    public val canClose: Boolean? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        jsonName = "canStart",
        schemaIndex = 1,
    )
    public val canStart: Boolean? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PluginsPermissionsUpdate, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws; use the constructor or copy instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PluginsPermissionsUpdate) return false
        if (unknownFields != other.unknownFields) return false
        if (canClose != other.canClose) return false
        if (canStart != other.canStart) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Kotlin's hashCode on a null Boolean? returns 0, so an unset field folds in as 0
            // instead of throwing.
            result = result * 37 + canClose.hashCode()
            result = result * 37 + canStart.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Null fields are left out: canClose=true with canStart unset prints as
        // PluginsPermissionsUpdate{can_close=true}, and with both unset it prints
        // PluginsPermissionsUpdate{}.
        if (canClose != null) result += """can_close=$canClose"""
        if (canStart != null) result += """can_start=$canStart"""
        return result.joinToString(prefix = "PluginsPermissionsUpdate{", separator = ", ", postfix = "}")
    }

    public fun copy(
        canClose: Boolean? = this.canClose,
        canStart: Boolean? = this.canStart,
        unknownFields: ByteString = this.unknownFields,
    ): PluginsPermissionsUpdate = PluginsPermissionsUpdate(canClose, canStart, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<PluginsPermissionsUpdate> = object : ProtoAdapter<PluginsPermissionsUpdate>(
            FieldEncoding.LENGTH_DELIMITED, 
            PluginsPermissionsUpdate::class, 
            "type.googleapis.com/socket.preset.PluginsPermissionsUpdate", 
            PROTO_3, 
            null, 
            "socket/preset.proto"
        ) {
            override fun encodedSize(`value`: PluginsPermissionsUpdate): Int {
                var size = value.unknownFields.size
                // No default check is made here. The adapter counts a null value as 0 bytes, while
                // false still costs 2 bytes: one key byte and one value byte.
                size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.canClose)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.canStart)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: PluginsPermissionsUpdate) {
                // encodeWithTag skips a null field but writes false, so a receiver can tell an
                // explicit false from an unset field.
                ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.canClose)
                ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.canStart)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, `value`: PluginsPermissionsUpdate) {
                writer.writeBytes(value.unknownFields)
                // The reverse writer prepends, so tag 2 is written before tag 1 here to end up
                // after it in the output.
                ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.canStart)
                ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.canClose)
            }

            override fun decode(reader: ProtoReader): PluginsPermissionsUpdate {
                var canClose: Boolean? = null
                var canStart: Boolean? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // The last occurrence of a repeated tag wins; tags other than 1 and 2 land
                        // in the unknown fields.
                        1 -> canClose = ProtoAdapter.BOOL.decode(reader)
                        2 -> canStart = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PluginsPermissionsUpdate(
                    canClose = canClose,
                    canStart = canStart,
                    unknownFields = unknownFields
                )
            }

            // Only unknown fields are dropped; both flags are kept.
            override fun redact(`value`: PluginsPermissionsUpdate): PluginsPermissionsUpdate = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
