/*
 * Carries a plugin id and a store name as a two-field proto3 message, with a Wire adapter that
 * sizes, encodes, decodes and redacts it. Both strings default to empty, and empty values are left
 * out of the encoded bytes. Unknown tags met while decoding are kept, written back out after the
 * known fields, and counted in equality and the cached hash.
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

import kotlin.jvm.JvmField

public class PluginStoreDeleteRequest(
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "pluginId",
    schemaIndex = 0,
  )
  public val plugin_id: String = "",
  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "storeName",
    schemaIndex = 1,
  )
  public val store_name: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PluginStoreDeleteRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Builders are unsupported, so this always throws AssertionError, and it is hidden from Kotlin
   * callers.
   */
  public override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PluginStoreDeleteRequest) return false
    // Retained unknown bytes take part in equality, so messages that differ only in unrecognised
    // fields compare unequal.
    if (unknownFields != other.unknownFields) return false
    if (plugin_id != other.plugin_id) return false
    if (store_name != other.store_name) return false
    return true
  }

  override fun hashCode(): Int {
    // The cached value uses 0 as the "unset" marker. If the combined hash comes out as 0, it is
    // rebuilt on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + plugin_id.hashCode()
      result = result * 37 + store_name.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Both fields are always printed, even when empty, and each passes through sanitize.
    result += """plugin_id=${sanitize(plugin_id)}"""
    result += """store_name=${sanitize(store_name)}"""
    return result.joinToString(prefix = "PluginStoreDeleteRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(
    plugin_id: String = this.plugin_id,
    store_name: String = this.store_name,
    unknownFields: ByteString = this.unknownFields,
  ): PluginStoreDeleteRequest = PluginStoreDeleteRequest(plugin_id, store_name, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PluginStoreDeleteRequest> = object :
        ProtoAdapter<PluginStoreDeleteRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      PluginStoreDeleteRequest::class, 
      "type.googleapis.com/socket.plugin.PluginStoreDeleteRequest", 
      PROTO_3, 
      null, 
      "socket/plugin.proto"
    ) {
      override fun encodedSize(value: PluginStoreDeleteRequest): Int {
        var size = value.unknownFields.size
        // An empty string contributes 0 bytes because encode skips it. For example, a message with
        // both fields empty and no unknown fields has size 0.
        if (value.plugin_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.plugin_id)
        if (value.store_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.store_name)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PluginStoreDeleteRequest) {
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
        if (value.store_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.store_name)
        writer.writeBytes(value.unknownFields)
      }

      // Fields are written in descending tag order after the unknown bytes, because the reverse
      // writer prepends. The output matches the forward encoder's byte order.
      override fun encode(writer: ReverseProtoWriter, value: PluginStoreDeleteRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.store_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.store_name)
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
      }

      override fun decode(reader: ProtoReader): PluginStoreDeleteRequest {
        var pluginId: String = ""
        var storeName: String = ""
        // Each tag is handled as it arrives, and a repeated tag 1 or 2 overwrites the earlier
        // value. Anything else is captured and returned as unknown field bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> pluginId = ProtoAdapter.STRING.decode(reader)
            2 -> storeName = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PluginStoreDeleteRequest(
          plugin_id = pluginId,
          store_name = storeName,
          unknownFields = unknownFields
        )
      }

      // Neither string is marked for redaction, so only the unknown field bytes are cleared.
      override fun redact(value: PluginStoreDeleteRequest): PluginStoreDeleteRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
