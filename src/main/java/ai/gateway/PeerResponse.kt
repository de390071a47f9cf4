/*
 * Holds the two protobuf proto3 message types PeerResponse and its nested Preset as immutable
 * Kotlin values, and converts them to and from the wire format. Each class passes its companion
 * ADAPTER to the Wire Message base class, and that adapter does size calculation, forward and
 * reverse encoding, decoding and redaction. Strings equal to "" and null messages are skipped on
 * encode, and a missing field decodes back to that same default, so an encode then decode round
 * trip gives an equal object. Tags the adapter does not recognise are kept in unknownFields, which
 * are written back out after the known fields.
 */
package ai.gateway

import com.squareup.wire.AnyMessage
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
 * Nine fields on tags 1 to 9, eight strings and one Any-wrapped permission, all defaulting to
 * their proto3 identity values so that an empty message needs no arguments; OMIT_IDENTITY marks
 * that these defaults are never put on the wire.
 */
class PeerResponse(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "peerId", schemaIndex = 0)
    val peer_id: String = "",
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "userId", schemaIndex = 1)
    val user_id: String = "",
    @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "displayName", schemaIndex = 2)
    val display_name: String = "",
    @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "roomUuid", schemaIndex = 3)
    val room_uuid: String = "",
    @field:WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "organizationId", schemaIndex = 4)
    val organization_id: String = "",
    @field:WireField(tag = 6, adapter = "com.squareup.wire.AnyMessage#ADAPTER", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 5)
    val permission: AnyMessage? = null,
    @field:WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "customParticipantId", schemaIndex = 6)
    val custom_participant_id: String = "",
    @field:WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "presetId", schemaIndex = 7)
    val preset_id: String = "",
    @field:WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "displayPictureUrl", schemaIndex = 8)
    val display_picture_url: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<PeerResponse, Nothing>(ADAPTER, unknownFields) {

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    // Always throws AssertionError and is hidden from Kotlin callers, so copy is the only way to
    // derive a changed instance.
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    // unknownFields are compared too, so two messages whose known fields match but which were
    // decoded from bytes carrying different unrecognised tags are not equal.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PeerResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (peer_id != other.peer_id) return false
        if (user_id != other.user_id) return false
        if (display_name != other.display_name) return false
        if (room_uuid != other.room_uuid) return false
        if (organization_id != other.organization_id) return false
        if (permission != other.permission) return false
        if (custom_participant_id != other.custom_participant_id) return false
        if (preset_id != other.preset_id) return false
        if (display_picture_url != other.display_picture_url) return false
        return true
    }

    // The result is cached in the inherited hashCode field, where 0 means not yet computed; a
    // message whose real hash is 0 is simply recomputed on each call. Each step is result * 37 +
    // next, in tag order, and a null permission adds 0.
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + peer_id.hashCode()
            result = result * 37 + user_id.hashCode()
            result = result * 37 + display_name.hashCode()
            result = result * 37 + room_uuid.hashCode()
            result = result * 37 + organization_id.hashCode()
            result = result * 37 + (permission?.hashCode() ?: 0)
            result = result * 37 + custom_participant_id.hashCode()
            result = result * 37 + preset_id.hashCode()
            result = result * 37 + display_picture_url.hashCode()
            hashCode = result
        }
        return result
    }

    // String fields always appear, even when empty. permission appears only when non-null.
    // sanitize escapes the string values before they are joined into the output.
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """peer_id=${sanitize(peer_id)}"""
        result += """user_id=${sanitize(user_id)}"""
        result += """display_name=${sanitize(display_name)}"""
        result += """room_uuid=${sanitize(room_uuid)}"""
        result += """organization_id=${sanitize(organization_id)}"""
        // permission is printed through its own toString rather than sanitize, and is left out
        // completely when null, so the output can list eight or nine entries.
        if (permission != null) result += """permission=$permission"""
        result += """custom_participant_id=${sanitize(custom_participant_id)}"""
        result += """preset_id=${sanitize(preset_id)}"""
        result += """display_picture_url=${sanitize(display_picture_url)}"""
        return result.joinToString(prefix = "PeerResponse{", separator = ", ", postfix = "}")
    }

    // Any argument left out keeps the current value, unknownFields included, so a copy still
    // re-emits the unrecognised tags unless they are replaced; redact depends on this by
    // overriding only permission and unknownFields.
    fun copy(
        peer_id: String = this.peer_id,
        user_id: String = this.user_id,
        display_name: String = this.display_name,
        room_uuid: String = this.room_uuid,
        organization_id: String = this.organization_id,
        permission: AnyMessage? = this.permission,
        custom_participant_id: String = this.custom_participant_id,
        preset_id: String = this.preset_id,
        display_picture_url: String = this.display_picture_url,
        unknownFields: ByteString = this.unknownFields
    ): PeerResponse = PeerResponse(peer_id, user_id, display_name, room_uuid, organization_id, permission, custom_participant_id, preset_id, display_picture_url, unknownFields)

    companion object {
        // @JvmField exposes the adapter to Java as a static field; the constructor hands it to
        // Message, so every instance shares this one adapter object.
        @JvmField
        val ADAPTER: ProtoAdapter<PeerResponse> = object : ProtoAdapter<PeerResponse>(
            FieldEncoding.LENGTH_DELIMITED, 
            PeerResponse::class, 
            "type.googleapis.com/ai.gateway.PeerResponse", 
            Syntax.PROTO_3, 
            null, 
            "ai/gateway.proto"
        ) {
            // Must skip exactly the same fields as both encode methods, or an enclosing message
            // would write a wrong length prefix. Example: only peer_id = "ab" set gives 1 key byte
            // + 1 length byte + 2 data bytes = 4, plus the size of any unknown bytes.
            override fun encodedSize(value: PeerResponse): Int {
                var size = value.unknownFields.size
                if (value.peer_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.peer_id)
                if (value.user_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id)
                if (value.display_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.display_name)
                if (value.room_uuid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.room_uuid)
                if (value.organization_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.organization_id)
                if (value.permission != null) size += AnyMessage.ADAPTER.encodedSizeWithTag(6, value.permission)
                if (value.custom_participant_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.custom_participant_id)
                if (value.preset_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.preset_id)
                if (value.display_picture_url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.display_picture_url)
                return size
            }

            // Writes present fields in ascending tag order and then the unknown bytes verbatim, so
            // unrecognised fields always follow the known ones.
            override fun encode(writer: ProtoWriter, value: PeerResponse) {
                if (value.peer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.peer_id)
                if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id)
                if (value.display_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.display_name)
                if (value.room_uuid != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.room_uuid)
                if (value.organization_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.organization_id)
                if (value.permission != null) AnyMessage.ADAPTER.encodeWithTag(writer, 6, value.permission)
                if (value.custom_participant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.custom_participant_id)
                if (value.preset_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.preset_id)
                if (value.display_picture_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.display_picture_url)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its output from the end backwards, so calling the steps in
            // the exact opposite order gives the same byte layout as the forward encode: tags 1 to
            // 9, then unknown bytes.
            override fun encode(writer: ReverseProtoWriter, value: PeerResponse) {
                writer.writeBytes(value.unknownFields)
                if (value.display_picture_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.display_picture_url)
                if (value.preset_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.preset_id)
                if (value.custom_participant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.custom_participant_id)
                if (value.permission != null) AnyMessage.ADAPTER.encodeWithTag(writer, 6, value.permission)
                if (value.organization_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.organization_id)
                if (value.room_uuid != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.room_uuid)
                if (value.display_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.display_name)
                if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id)
                if (value.peer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.peer_id)
            }

            // Each local starts at the default that encode omits, so a field absent from the input
            // leaves that default in the result.
            override fun decode(reader: ProtoReader): PeerResponse {
                var peer_id = ""
                var user_id = ""
                var display_name = ""
                var room_uuid = ""
                var organization_id = ""
                var permission: AnyMessage? = null
                var custom_participant_id = ""
                var preset_id = ""
                var display_picture_url = ""
                // forEachTag runs the block once per field read and returns the bytes collected by
                // readUnknownField; if a tag repeats, the later assignment replaces the earlier
                // value, permission included.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> peer_id = ProtoAdapter.STRING.decode(reader)
                        2 -> user_id = ProtoAdapter.STRING.decode(reader)
                        3 -> display_name = ProtoAdapter.STRING.decode(reader)
                        4 -> room_uuid = ProtoAdapter.STRING.decode(reader)
                        5 -> organization_id = ProtoAdapter.STRING.decode(reader)
                        6 -> permission = AnyMessage.ADAPTER.decode(reader)
                        7 -> custom_participant_id = ProtoAdapter.STRING.decode(reader)
                        8 -> preset_id = ProtoAdapter.STRING.decode(reader)
                        9 -> display_picture_url = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Arguments go in constructor order, which matches tag order, and the collected
                // unknown bytes become the new message's unknownFields.
                return PeerResponse(peer_id, user_id, display_name, room_uuid, organization_id, permission, custom_participant_id, preset_id, display_picture_url, unknownFields)
            }

            // The eight strings are copied unchanged; only permission is passed through the Any
            // adapter's redact and the unknown bytes are dropped, so redacted output carries no
            // unrecognised data.
            override fun redact(value: PeerResponse): PeerResponse = value.copy(
                permission = value.permission?.let { AnyMessage.ADAPTER.redact(it) },
                unknownFields = ByteString.EMPTY
            )
        }

        // Fixed at zero and private to the companion, so it is not part of the public API.
        private const val serialVersionUID: Long = 0L
    }

    // Nested message with four fields on tags 1 to 4: two Any-wrapped values and two strings. None
    // of PeerResponse's own fields has this type; it follows the same default and omission rules
    // with its own adapter.
    class Preset(
        @field:WireField(tag = 1, adapter = "com.squareup.wire.AnyMessage#ADAPTER", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0)
        val permission: AnyMessage? = null,
        @field:WireField(tag = 2, adapter = "com.squareup.wire.AnyMessage#ADAPTER", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 1)
        val theme: AnyMessage? = null,
        @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 2)
        val version: String = "",
        @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "presetName", schemaIndex = 3)
        val preset_name: String = "",
        unknownFields: ByteString = ByteString.EMPTY,
    ) : Message<Preset, Nothing>(ADAPTER, unknownFields) {

        @Deprecated(
            message = "Shouldn't be used in Kotlin",
            level = DeprecationLevel.HIDDEN,
        )
        /**
         * Always throws, like the outer newBuilder; use copy to change a Preset.
         */
        override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

        /**
         * Same pattern as the outer equals: unknownFields first, then each field in tag order.
         */
        override fun equals(other: Any?): Boolean {
            if (other === this) return true
            if (other !is Preset) return false
            if (unknownFields != other.unknownFields) return false
            if (permission != other.permission) return false
            if (theme != other.theme) return false
            if (version != other.version) return false
            if (preset_name != other.preset_name) return false
            return true
        }

        /**
         * Cached in the inherited field with 0 meaning not computed; null permission or theme each
         * add 0 after the multiply by 37.
         */
        override fun hashCode(): Int {
            var result = hashCode
            if (result == 0) {
                result = unknownFields.hashCode()
                result = result * 37 + (permission?.hashCode() ?: 0)
                result = result * 37 + (theme?.hashCode() ?: 0)
                result = result * 37 + version.hashCode()
                result = result * 37 + preset_name.hashCode()
                hashCode = result
            }
            return result
        }

        /**
         * permission and theme appear only when non-null and use their own toString; version and
         * preset_name always appear, escaped by sanitize.
         */
        override fun toString(): String {
            val result = mutableListOf<String>()
            if (permission != null) result += """permission=$permission"""
            if (theme != null) result += """theme=$theme"""
            result += """version=${sanitize(version)}"""
            result += """preset_name=${sanitize(preset_name)}"""
            return result.joinToString(prefix = "Preset{", separator = ", ", postfix = "}")
        }

        /**
         * Omitted arguments, unknownFields included, keep their current values.
         */
        fun copy(
            permission: AnyMessage? = this.permission,
            theme: AnyMessage? = this.theme,
            version: String = this.version,
            preset_name: String = this.preset_name,
            unknownFields: ByteString = this.unknownFields
        ): Preset = Preset(permission, theme, version, preset_name, unknownFields)

        companion object {
            // Type URL and proto file passed here identify this nested type apart from
            // PeerResponse's own adapter.
            @JvmField
            val ADAPTER: ProtoAdapter<Preset> = object : ProtoAdapter<Preset>(
                FieldEncoding.LENGTH_DELIMITED,
                Preset::class,
                "type.googleapis.com/ai.gateway.PeerResponse.Preset",
                Syntax.PROTO_3,
                null,
                "ai/gateway.proto"
            ) {
                // Must mirror the skip rules in both encode methods below so that length prefixes
                // written around a Preset are correct.
                override fun encodedSize(value: Preset): Int {
                    var size = value.unknownFields.size
                    if (value.permission != null) size += AnyMessage.ADAPTER.encodedSizeWithTag(1, value.permission)
                    if (value.theme != null) size += AnyMessage.ADAPTER.encodedSizeWithTag(2, value.theme)
                    if (value.version != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.version)
                    if (value.preset_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.preset_name)
                    return size
                }

                // Present fields go in tag order 1 to 4, then the unknown bytes.
                override fun encode(writer: ProtoWriter, value: Preset) {
                    if (value.permission != null) AnyMessage.ADAPTER.encodeWithTag(writer, 1, value.permission)
                    if (value.theme != null) AnyMessage.ADAPTER.encodeWithTag(writer, 2, value.theme)
                    if (value.version != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.version)
                    if (value.preset_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.preset_name)
                    writer.writeBytes(value.unknownFields)
                }

                // Reverse order of the forward encode, because the writer builds the output back
                // to front; the resulting bytes are the same.
                override fun encode(writer: ReverseProtoWriter, value: Preset) {
                    writer.writeBytes(value.unknownFields)
                    if (value.preset_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.preset_name)
                    if (value.version != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.version)
                    if (value.theme != null) AnyMessage.ADAPTER.encodeWithTag(writer, 2, value.theme)
                    if (value.permission != null) AnyMessage.ADAPTER.encodeWithTag(writer, 1, value.permission)
                }

                // Absent tags leave these defaults, matching what encode omits.
                override fun decode(reader: ProtoReader): Preset {
                    var permission: AnyMessage? = null
                    var theme: AnyMessage? = null
                    var version = ""
                    var preset_name = ""
                    // A repeated tag overwrites the earlier value; every other tag is routed into
                    // the returned unknownFields bytes.
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> permission = AnyMessage.ADAPTER.decode(reader)
                            2 -> theme = AnyMessage.ADAPTER.decode(reader)
                            3 -> version = ProtoAdapter.STRING.decode(reader)
                            4 -> preset_name = ProtoAdapter.STRING.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return Preset(permission, theme, version, preset_name, unknownFields)
                }

                // Both Any values are redacted when present, the two strings are kept, and unknown
                // bytes are cleared.
                override fun redact(value: Preset): Preset = value.copy(
                    permission = value.permission?.let { AnyMessage.ADAPTER.redact(it) },
                    theme = value.theme?.let { AnyMessage.ADAPTER.redact(it) },
                    unknownFields = ByteString.EMPTY
                )
            }

            // Fixed at zero and private to this companion, like the outer one.
            private const val serialVersionUID: Long = 0L
        }
    }
}
