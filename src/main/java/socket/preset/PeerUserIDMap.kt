/*
 * A Wire proto3 message pairing a peer id (tag 1) with a user id (tag 2), plus the ProtoAdapter
 * that serialises it. The companion ADAPTER leaves out any id that is an empty string on encode
 * and supplies an empty string for any tag missing on decode. Tags it does not know are kept in
 * unknownFields and written again after the known ones. The field order here is peerId then
 * userId, the reverse of PeerPreset, and the tag numbers follow that order.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

class PeerUserIDMap(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "peerId",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    public val peerId: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "userId",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    public val userId: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PeerUserIDMap, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws AssertionError; build instances with the constructor or copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PeerUserIDMap) return false
        // Unrecognised bytes count toward equality, as do the two ids.
        if (unknownFields != other.unknownFields) return false
        if (peerId != other.peerId) return false
        if (userId != other.userId) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the inherited hashCode field, where 0 means not computed. The fold
        // of unknown fields, peerId and userId with multiplier 37 therefore runs once per
        // instance, unless its result happens to be 0.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + peerId.hashCode()
            result = result * 37 + userId.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """peer_id=${sanitize(peerId)}"""
        result += """user_id=${sanitize(userId)}"""
        return result.joinToString(prefix = "PeerUserIDMap{", separator = ", ", postfix = "}")
    }

    public fun copy(
        peerId: String = this.peerId,
        userId: String = this.userId,
        unknownFields: ByteString = this.unknownFields,
    ): PeerUserIDMap = PeerUserIDMap(peerId, userId, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<PeerUserIDMap> = object : ProtoAdapter<PeerUserIDMap>(
            FieldEncoding.LENGTH_DELIMITED, 
            PeerUserIDMap::class, 
            "type.googleapis.com/socket.preset.PeerUserIDMap", 
            PROTO_3, 
            null, 
            "socket/preset.proto"
        ) {
            override fun encodedSize(`value`: PeerUserIDMap): Int {
                var size = value.unknownFields.size
                // An empty id adds nothing. A 5-character ASCII peerId costs 7 bytes: one tag
                // byte, one length byte and the 5 characters.
                if (value.peerId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.peerId)
                if (value.userId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.userId)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: PeerUserIDMap) {
                if (value.peerId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.peerId)
                if (value.userId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.userId)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, `value`: PeerUserIDMap) {
                writer.writeBytes(value.unknownFields)
                // The reverse writer prepends, so the fields go in descending tag order here to
                // come out as peerId, userId, then the unknown fields.
                if (value.userId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.userId)
                if (value.peerId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.peerId)
            }

            override fun decode(reader: ProtoReader): PeerUserIDMap {
                var peerId: String = ""
                var userId: String = ""
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A repeated tag overwrites the earlier value; any other tag is copied
                        // into the unknown fields returned by forEachTag.
                        1 -> peerId = ProtoAdapter.STRING.decode(reader)
                        2 -> userId = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PeerUserIDMap(
                    peerId = peerId,
                    userId = userId,
                    unknownFields = unknownFields
                )
            }

            // Only unknown fields are removed; both ids are kept unchanged.
            override fun redact(`value`: PeerUserIDMap): PeerUserIDMap = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
