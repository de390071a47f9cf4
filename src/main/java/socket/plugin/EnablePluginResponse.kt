/*
 * Holds two proto3 string fields, plugin_id at tag 1 and enabled_by at tag 2, and converts them to
 * and from protobuf bytes through the companion ADAPTER. EnablePluginsResponse's adapter encodes,
 * decodes and redacts each list element through this ADAPTER. Empty strings are proto3 defaults:
 * neither encode method writes them, and decode returns them for missing tags. equals, hashCode
 * and copy cover both fields plus unknownFields, so two messages that differ only in unknown bytes
 * are not equal.
 */
package socket.plugin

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

class EnablePluginResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "pluginId",
    schemaIndex = 0,
  )
  val plugin_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "enabledBy",
    schemaIndex = 1,
  )
  val enabled_by: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<EnablePluginResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, and the HIDDEN level keeps it out of Kotlin callers' reach; copy is the way to
   * change a field.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build;" +
      " see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EnablePluginResponse) return false
    return unknownFields == other.unknownFields &&
        plugin_id == other.plugin_id &&
        enabled_by == other.enabled_by
  }

  override fun hashCode(): Int {
    // The 0 check lets the hash be computed once and then reused; with hashes u, p and e for
    // unknownFields, plugin_id and enabled_by the result is (u * 37 + p) * 37 + e.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + plugin_id.hashCode()
      result = result * 37 + enabled_by.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Both fields are always listed, even when empty, but unknownFields are left out of the text.
    result += """plugin_id=${sanitize(plugin_id)}"""
    result += """enabled_by=${sanitize(enabled_by)}"""
    return result.joinToString(prefix = "EnablePluginResponse{", separator = ", ", postfix = "}")
  }

  fun copy(
    plugin_id: String = this.plugin_id,
    enabled_by: String = this.enabled_by,
    unknownFields: ByteString = this.unknownFields,
  ): EnablePluginResponse = EnablePluginResponse(plugin_id, enabled_by, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<EnablePluginResponse> = object :
        ProtoAdapter<EnablePluginResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      EnablePluginResponse::class,
      "type.googleapis.com/socket.plugin.EnablePluginResponse",
      PROTO_3,
      null,
      "socket/plugin.proto"
    ) {
      override fun encodedSize(value: EnablePluginResponse): Int {
        var size = value.unknownFields.size
        // Must test the same empty values as encode does, or the size reserved for an embedded
        // element would not match its bytes.
        if (value.plugin_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.plugin_id)
        if (value.enabled_by != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.enabled_by)
        return size
      }

      override fun encode(writer: ReverseProtoWriter, value: EnablePluginResponse) {
        // Written back to front, so the output reads tag 1, tag 2, then unknown fields, matching
        // the ProtoWriter encode below; changing this order changes the byte layout.
        writer.writeBytes(value.unknownFields)
        if (value.enabled_by != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.enabled_by)
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
      }

      override fun encode(writer: ProtoWriter, value: EnablePluginResponse) {
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
        if (value.enabled_by != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.enabled_by)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): EnablePluginResponse {
        // Both start at the proto3 default, so a message with only tag 2 decodes with an empty
        // plugin_id; a repeated tag keeps its last value.
        var plugin_id: String = ""
        var enabled_by: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> plugin_id = ProtoAdapter.STRING.decode(reader)
            2 -> enabled_by = ProtoAdapter.STRING.decode(reader)
            else -> reader.skip()
          }
        }
        return EnablePluginResponse(
          plugin_id = plugin_id,
          enabled_by = enabled_by,
          unknownFields = unknownFields
        )
      }

      // Neither string is marked for redaction, so only unknownFields are cleared, and this is
      // what EnablePluginsResponse applies to each element.
      override fun redact(value: EnablePluginResponse): EnablePluginResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed value for Java serialization of this Message.
    private const val serialVersionUID: Long = 0L
  }
}
