/*
 * A Wire proto3 message holding a user id (tag 1), a peer id (tag 2) and an opaque preset byte
 * payload (tag 3), plus the ProtoAdapter that converts it to and from protobuf bytes. The
 * companion ADAPTER skips every field still at its default on encode and restores that default for
 * any tag missing on decode. Tags it does not recognise are kept in unknownFields and written back
 * after the known fields, so they survive a decode and re-encode. Instances are immutable, and
 * changes go through copy.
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

class PeerPreset(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "userId",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0,
    )
    public val userId: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        jsonName = "peerId",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    public val peerId: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#BYTES",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2,
    )
    public val preset: ByteString = ByteString.EMPTY,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PeerPreset, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws AssertionError, so instances come only from the constructor or copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PeerPreset) return false
        // Unknown fields count toward equality, so two messages with the same known fields but
        // different unrecognised bytes are unequal.
        if (unknownFields != other.unknownFields) return false
        if (userId != other.userId) return false
        if (peerId != other.peerId) return false
        if (preset != other.preset) return false
        return true
    }

    override fun hashCode(): Int {
        // The result is cached in the inherited hashCode field, where 0 means not computed yet; a
        // message whose hash really is 0 is recomputed on each call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each field folds in as result*37 + its hash, so with a start value r and field
            // hashes a, b and c the result is ((r*37+a)*37+b)*37+c, with Int overflow wrapping.
            result = result * 37 + userId.hashCode()
            result = result * 37 + peerId.hashCode()
            result = result * 37 + preset.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """user_id=${sanitize(userId)}"""
        result += """peer_id=${sanitize(peerId)}"""
        // Only the two strings pass through sanitize; the payload uses ByteString's own toString.
        result += """preset=$preset"""
        return result.joinToString(prefix = "PeerPreset{", separator = ", ", postfix = "}")
    }

    public fun copy(
        userId: String = this.userId,
        peerId: String = this.peerId,
        preset: ByteString = this.preset,
        unknownFields: ByteString = this.unknownFields,
    ): PeerPreset = PeerPreset(userId, peerId, preset, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<PeerPreset> = object : ProtoAdapter<PeerPreset>(
            FieldEncoding.LENGTH_DELIMITED, 
            PeerPreset::class, 
            "type.googleapis.com/socket.preset.PeerPreset", 
            PROTO_3, 
            null, 
            "socket/preset.proto"
        ) {
            override fun encodedSize(`value`: PeerPreset): Int {
                var size = value.unknownFields.size
                // This must count exactly the fields that encode writes, because the returned
                // value is taken as the encoded length of the message.
                if (value.userId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.userId)
                if (value.peerId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.peerId)
                if (value.preset != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(3, value.preset)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: PeerPreset) {
                if (value.userId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.userId)
                if (value.peerId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.peerId)
                if (value.preset != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.preset)
                writer.writeBytes(value.unknownFields)
            }

            override fun encode(writer: ReverseProtoWriter, `value`: PeerPreset) {
                // The reverse writer fills its buffer from the end, so the steps run backwards to
                // give the same bytes as the forward encode: tag 1, 2, 3, then the unknown bytes.
                writer.writeBytes(value.unknownFields)
                if (value.preset != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.preset)
                if (value.peerId != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.peerId)
                if (value.userId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.userId)
            }

            override fun decode(reader: ProtoReader): PeerPreset {
                var userId: String = ""
                var peerId: String = ""
                var preset: ByteString = ByteString.EMPTY
                // forEachTag reads until the message ends and returns the bytes of every tag
                // passed to readUnknownField; if a known tag repeats, the later value overwrites
                // the earlier one.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> userId = ProtoAdapter.STRING.decode(reader)
                        2 -> peerId = ProtoAdapter.STRING.decode(reader)
                        3 -> preset = ProtoAdapter.BYTES.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // An absent tag leaves its default, so a decoded empty string cannot be told apart
                // from one that was never sent.
                return PeerPreset(
                    userId = userId,
                    peerId = peerId,
                    preset = preset,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown fields are dropped; no field is marked for redaction, so both ids
            // and the payload remain.
            override fun redact(`value`: PeerPreset): PeerPreset = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
