/*
 * Carries two proto3 string fields, plugin_id on tag 1 and disabled_by on tag 2, and serialises
 * them through the companion ADAPTER. decode reads tags in any order into local defaults, keeps
 * tags other than 1 and 2 as unknownFields, and then builds an instance. Both encode paths write
 * the non-empty fields plus those retained bytes, and encodedSize adds up the same pieces so the
 * two stay in step. equals, hashCode and copy each take both fields and unknownFields into
 * account, and toString shows both fields even when they are empty.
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
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

public class DisablePluginResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "pluginId",
    schemaIndex = 0,
  )
  public val plugin_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "disabledBy",
    schemaIndex = 1,
  )
  public val disabled_by: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DisablePluginResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; the HIDDEN level keeps Kotlin callers from reaching it, so instances come from
   * the constructor or copy.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DisablePluginResponse) return false
    // Unknown bytes take part in equality, so otherwise identical responses with different
    // retained fields differ.
    if (unknownFields != other.unknownFields) return false
    if (plugin_id != other.plugin_id) return false
    if (disabled_by != other.disabled_by) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = hashCode
    // Zero means the inherited cache is empty; a hash that really is zero is simply recomputed
    // each time.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + plugin_id.hashCode()
      // Fields fold in with a factor of 37 in a fixed order: starting from an unknownFields hash
      // h, a plugin_id hash a and a disabled_by hash b give (h*37 + a)*37 + b.
      result = result * 37 + disabled_by.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """plugin_id=${sanitize(plugin_id)}"""
    result += """disabled_by=${sanitize(disabled_by)}"""
    return result.joinToString(prefix = "DisablePluginResponse{", separator = ", ", postfix =
        "}")
  }

  public fun copy(
    plugin_id: String = this.plugin_id,
    disabled_by: String = this.disabled_by,
    unknownFields: ByteString = this.unknownFields,
  ): DisablePluginResponse = DisablePluginResponse(plugin_id, disabled_by, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<DisablePluginResponse> = object : ProtoAdapter<DisablePluginResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      DisablePluginResponse::class, 
      "type.googleapis.com/socket.plugin.DisablePluginResponse", 
      PROTO_3, 
      null, 
      "socket/plugin.proto"
    ) {
      public override fun encodedSize(`value`: DisablePluginResponse): Int {
        var size = value.unknownFields.size
        if (value.plugin_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.plugin_id)
        // Each empty string is skipped here exactly as in encode, so a message with both fields
        // empty and no unknown bytes has size 0.
        if (value.disabled_by != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.disabled_by)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: DisablePluginResponse): Unit {
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
        if (value.disabled_by != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.disabled_by)
        // Retained unknown bytes go after the known fields in the forward writer.
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: DisablePluginResponse): Unit {
        // Written first because the reverse writer prepends, so in the final output the unknown
        // bytes follow tag 1 and then tag 2.
        writer.writeBytes(value.unknownFields)
        if (value.disabled_by != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.disabled_by)
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
      }

      public override fun decode(reader: ProtoReader): DisablePluginResponse {
        var plugin_id: String = ""
        var disabled_by: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> plugin_id = ProtoAdapter.STRING.decode(reader)
            // A repeated occurrence of either tag overwrites the value read earlier.
            2 -> disabled_by = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DisablePluginResponse(plugin_id, disabled_by, unknownFields)
      }

      // Keeps both string fields and discards only the unknown bytes.
      public override fun redact(`value`: DisablePluginResponse): DisablePluginResponse =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
