/*
 * Carries a list of SelectedPeersDiffEntry values as an immutable proto3 message encoded with
 * Wire. The companion ADAPTER sizes, writes, reads and redacts the list under tag 1 and hands each
 * element to SelectedPeersDiffEntry.ADAPTER. Unknown fields read during decode are kept, written
 * back after the entries, and counted in equality and hashing.
 */
package media.edge

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import kotlin.jvm.JvmField
import okio.ByteString

class SelectedPeersDiffResponse(
    entries: List<SelectedPeersDiffEntry> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<SelectedPeersDiffResponse, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
            tag = 1,
            adapter = "media.edge.SelectedPeersDiffEntry#ADAPTER",
            label = WireField.Label.REPEATED,
            schemaIndex = 0,
    )
    /**
     * The stored list is whatever immutableCopyOf returns for the argument, and that list is what
     * equality, hashing, printing and encoding all see.
     */
    val entries: List<SelectedPeersDiffEntry> = immutableCopyOf("entries", entries)

    @Deprecated(
            message = "Shouldn't be used in Kotlin",
            level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw
            AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SelectedPeersDiffResponse) return false
        if (unknownFields != other.unknownFields) return false
        // List equality compares elements in order, so the same entries in a different order make
        // the messages unequal.
        if (entries != other.entries) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the field inherited from Message.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // The list's hash combines its element hashes in order, matching the order-sensitive
            // equality above.
            result = result * 37 + entries.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // An empty list is left out, so a message with no entries prints as
        // SelectedPeersDiffResponse{}.
        if (entries.isNotEmpty()) result += """entries=$entries"""
        return result.joinToString(prefix = "SelectedPeersDiffResponse{", separator = ", ", postfix = "}")
    }

    fun copy(
        entries: List<SelectedPeersDiffEntry> = this.entries,
        unknownFields: ByteString = this.unknownFields,
    ): SelectedPeersDiffResponse = SelectedPeersDiffResponse(entries, unknownFields)

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<SelectedPeersDiffResponse> = object : ProtoAdapter<SelectedPeersDiffResponse>(
            FieldEncoding.LENGTH_DELIMITED, 
            SelectedPeersDiffResponse::class, 
            "type.googleapis.com/media.edge.SelectedPeersDiffResponse", 
            PROTO_3, 
            null, 
            "media/client_edge.proto"
        ) {
            override fun encodedSize(`value`: SelectedPeersDiffResponse): Int {
                var size = value.unknownFields.size
                // asRepeated sizes one tagged record per element; an empty list adds zero bytes,
                // so no emptiness check is needed here.
                size += SelectedPeersDiffEntry.ADAPTER.asRepeated().encodedSizeWithTag(1, value.entries)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: SelectedPeersDiffResponse) {
                SelectedPeersDiffEntry.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.entries)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer builds output from the end, so unknown fields are written first
            // to land last, after the entries.
            override fun encode(writer: ReverseProtoWriter, `value`: SelectedPeersDiffResponse) {
                writer.writeBytes(value.unknownFields)
                SelectedPeersDiffEntry.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.entries)
            }

            // Each entry is redacted by its own adapter, and the unknown fields are dropped.
            override fun redact(`value`: SelectedPeersDiffResponse): SelectedPeersDiffResponse = value.copy(
                    entries = value.entries.redactElements(SelectedPeersDiffEntry.ADAPTER),
                    unknownFields = ByteString.EMPTY
            )

            override fun decode(reader: ProtoReader): SelectedPeersDiffResponse {
                // Each tag-1 record appends one entry, so the list keeps wire order; records A, B,
                // A yield three entries in that order.
                val entries = mutableListOf<SelectedPeersDiffEntry>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> entries.add(SelectedPeersDiffEntry.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return SelectedPeersDiffResponse(
                    entries = entries,
                    unknownFields = unknownFields
                )
            }
        }
    }
}
