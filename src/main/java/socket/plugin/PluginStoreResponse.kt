/*
 * Bundles a plugin id, a store name and an ordered list of PluginStoreItem records into one proto3
 * message, with the companion ADAPTER converting it to and from protobuf bytes. The two strings
 * follow the skip-if-empty rule. store_items is a repeated field: each element is written as its
 * own tag-3 record by PluginStoreItem.ADAPTER, and decode appends one item per tag-3 record in the
 * order read. Unknown tags are kept and written back out. redact clears them here and passes every
 * list element through PluginStoreItem's redaction.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import com.squareup.wire.`internal`.sanitize
import kotlin.jvm.JvmField
import okio.ByteString

public class PluginStoreResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "pluginId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val plugin_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "storeName",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val store_name: String = "",
  store_items: List<PluginStoreItem> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PluginStoreResponse, Nothing>(ADAPTER, unknownFields) {
  /**
   * Unlike the two string fields, the constructor argument is not stored as given; it is routed
   * through immutableCopyOf under the name store_items.
   */
  @field:WireField(
    tag = 3,
    adapter = "socket.plugin.PluginStoreItem#ADAPTER",
    jsonName = "storeItems",
    label = WireField.Label.REPEATED,
    schemaIndex = 2,
  )
  public val store_items: List<PluginStoreItem> = immutableCopyOf("store_items", store_items)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing =
      throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * List equality compares the items pairwise in order, so the same items in a different order
   * make two responses unequal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PluginStoreResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (plugin_id != other.plugin_id) return false
    if (store_name != other.store_name) return false
    if (store_items != other.store_items) return false
    return true
  }

  /**
   * Cached the same way as PluginStoreItem: 0 means "not computed yet". The list hash folds in
   * every item's own hashCode.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + plugin_id.hashCode()
      result = result * 37 + store_name.hashCode()
      result = result * 37 + store_items.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * The two strings always appear, even when empty, but store_items is shown only when the list
   * has at least one element.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """plugin_id=${sanitize(plugin_id)}"""
    result += """store_name=${sanitize(store_name)}"""
    if (store_items.isNotEmpty()) result += """store_items=$store_items"""
    return result.joinToString(prefix = "PluginStoreResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(
    plugin_id: String = this.plugin_id,
    store_name: String = this.store_name,
    store_items: List<PluginStoreItem> = this.store_items,
    unknownFields: ByteString = this.unknownFields,
  ): PluginStoreResponse = PluginStoreResponse(plugin_id, store_name, store_items, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PluginStoreResponse> = object :
        ProtoAdapter<PluginStoreResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      PluginStoreResponse::class, 
      "type.googleapis.com/socket.plugin.PluginStoreResponse", 
      PROTO_3, 
      null, 
      "socket/plugin.proto"
    ) {
      // The repeated adapter adds a tag-3 header plus a length-delimited body for each item. An
      // empty list contributes no bytes, since an empty list has no elements to write.
      public override fun encodedSize(`value`: PluginStoreResponse): Int {
        var size = value.unknownFields.size
        if (value.plugin_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.plugin_id)
        if (value.store_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.store_name)
        size += PluginStoreItem.ADAPTER.asRepeated().encodedSizeWithTag(3, value.store_items)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: PluginStoreResponse): Unit {
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
        if (value.store_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.store_name)
        PluginStoreItem.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.store_items)
        writer.writeBytes(value.unknownFields)
      }

      // Written back to front so the result reads tag 1, tag 2, the tag-3 items in list order,
      // then the unknown bytes, matching the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: PluginStoreResponse): Unit {
        writer.writeBytes(value.unknownFields)
        PluginStoreItem.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.store_items)
        if (value.store_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.store_name)
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
      }

      // Items are appended as their tag-3 records arrive, even if other tags appear between them.
      // For example, records ordered 3, 1, 3 give a two-item list plus a plugin_id.
      public override fun decode(reader: ProtoReader): PluginStoreResponse {
        var plugin_id: String = ""
        var store_name: String = ""
        val store_items = mutableListOf<PluginStoreItem>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> plugin_id = ProtoAdapter.STRING.decode(reader)
            2 -> store_name = ProtoAdapter.STRING.decode(reader)
            3 -> store_items.add(PluginStoreItem.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return PluginStoreResponse(
          plugin_id = plugin_id,
          store_name = store_name,
          store_items = store_items,
          unknownFields = unknownFields
        )
      }

      // Each item's own redact clears its unknownFields. This response's unknownFields are dropped
      // too, while plugin_id and store_name stay as they are.
      public override fun redact(`value`: PluginStoreResponse): PluginStoreResponse =
          value.copy(
        store_items = value.store_items.redactElements(PluginStoreItem.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
