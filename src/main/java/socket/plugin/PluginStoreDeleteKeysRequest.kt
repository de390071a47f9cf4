/*
 * Carries a plugin id, a store name and a repeated list of StoreKeys entries as a proto3 message,
 * with a Wire adapter that sizes, encodes, decodes and redacts it. Decoding reads each tag into
 * locals and then calls the constructor, which freezes delete_keys into an immutable copy.
 * Encoding writes the two strings only when they are non-empty, then every StoreKeys element, then
 * the retained unknown field bytes. Equality and the cached hash both cover the unknown fields and
 * all three declared fields.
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
import okio.ByteString

import kotlin.jvm.JvmField

public class PluginStoreDeleteKeysRequest(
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
  delete_keys: List<StoreKeys> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PluginStoreDeleteKeysRequest, Nothing>(ADAPTER, unknownFields) {
  @WireField(
    tag = 3,
    adapter = "socket.plugin.StoreKeys#ADAPTER",
    label = WireField.Label.REPEATED,
    jsonName = "deleteKeys",
    schemaIndex = 2,
  )
  /**
   * The list is copied here, so later changes to the caller's list cannot alter the message. This
   * includes the mutable list that decode fills.
   */
  public val delete_keys: List<StoreKeys> = immutableCopyOf("delete_keys", delete_keys)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Builders are unsupported, so this always throws AssertionError, and the HIDDEN level keeps
   * Kotlin callers from reaching it.
   */
  public override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PluginStoreDeleteKeysRequest) return false
    // Unknown fields are compared too, so two messages with equal known fields but different
    // preserved unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (plugin_id != other.plugin_id) return false
    if (store_name != other.store_name) return false
    if (delete_keys != other.delete_keys) return false
    return true
  }

  override fun hashCode(): Int {
    // The inherited hashCode field caches the result, and 0 means "not yet computed". A hash that
    // really works out to 0 is therefore recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + plugin_id.hashCode()
      result = result * 37 + store_name.hashCode()
      result = result * 37 + delete_keys.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """plugin_id=${sanitize(plugin_id)}"""
    result += """store_name=${sanitize(store_name)}"""
    // The strings always appear, passed through sanitize, while an empty delete_keys list is left
    // out entirely.
    if (delete_keys.isNotEmpty()) result += """delete_keys=$delete_keys"""
    return result.joinToString(prefix = "PluginStoreDeleteKeysRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(
    plugin_id: String = this.plugin_id,
    store_name: String = this.store_name,
    delete_keys: List<StoreKeys> = this.delete_keys,
    unknownFields: ByteString = this.unknownFields,
  ): PluginStoreDeleteKeysRequest = PluginStoreDeleteKeysRequest(plugin_id, store_name, delete_keys, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PluginStoreDeleteKeysRequest> = object :
        ProtoAdapter<PluginStoreDeleteKeysRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      PluginStoreDeleteKeysRequest::class, 
      "type.googleapis.com/socket.plugin.PluginStoreDeleteKeysRequest", 
      PROTO_3, 
      null, 
      "socket/plugin.proto"
    ) {
      override fun encodedSize(value: PluginStoreDeleteKeysRequest): Int {
        var size = value.unknownFields.size
        // Under proto3 identity omission an empty string costs 0 bytes. These conditions must
        // match those in encode, or the reported size will disagree with the bytes actually
        // written.
        if (value.plugin_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.plugin_id)
        if (value.store_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.store_name)
        // An empty list adds nothing, and each element is sized with its own tag 3 prefix.
        size += StoreKeys.ADAPTER.asRepeated().encodedSizeWithTag(3, value.delete_keys)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PluginStoreDeleteKeysRequest) {
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
        if (value.store_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.store_name)
        StoreKeys.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.delete_keys)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the back, so the steps run in the opposite order to the
      // forward encoder. Unknown fields come first and tag 1 last, which yields the same byte
      // layout.
      override fun encode(writer: ReverseProtoWriter, value: PluginStoreDeleteKeysRequest) {
        writer.writeBytes(value.unknownFields)
        StoreKeys.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.delete_keys)
        if (value.store_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.store_name)
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
      }

      override fun decode(reader: ProtoReader): PluginStoreDeleteKeysRequest {
        var pluginId: String = ""
        var storeName: String = ""
        val deleteKeys = mutableListOf<StoreKeys>()
        // forEachTag returns the unknown field bytes it collected. If tag 1 or 2 repeats, the last
        // value wins, while every tag 3 occurrence is appended in order.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> pluginId = ProtoAdapter.STRING.decode(reader)
            2 -> storeName = ProtoAdapter.STRING.decode(reader)
            3 -> deleteKeys.add(StoreKeys.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return PluginStoreDeleteKeysRequest(
          plugin_id = pluginId,
          store_name = storeName,
          delete_keys = deleteKeys,
          unknownFields = unknownFields
        )
      }

      // The strings are kept, each StoreKeys element is redacted through its own adapter, and the
      // unknown bytes are dropped.
      override fun redact(value: PluginStoreDeleteKeysRequest): PluginStoreDeleteKeysRequest = value.copy(
        delete_keys = value.delete_keys.redactElements(StoreKeys.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
