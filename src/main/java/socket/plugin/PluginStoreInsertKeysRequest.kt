/*
 * Models a proto3 request carrying a plugin id, a store name and a list of StoreKeys entries to
 * insert, and converts it to and from protobuf bytes with the Wire library. Reading goes through
 * ADAPTER.decode, which collects fields into locals before calling the constructor; writing goes
 * through encodedSize and then one of the two encode methods, all of which skip empty strings.
 * Unrecognised fields are kept in unknownFields, affect equals and hashCode, and are re-emitted on
 * encode, whereas redact removes them.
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
import com.squareup.wire.WireField.Label.OMIT_IDENTITY
import com.squareup.wire.WireField.Label.REPEATED
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * A request made with no arguments has empty strings and an empty list, none of which the adapter
 * writes, so it encodes to zero bytes.
 */
class PluginStoreInsertKeysRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = OMIT_IDENTITY,
    jsonName = "pluginId",
    schemaIndex = 0,
  )
  public val plugin_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = OMIT_IDENTITY,
    jsonName = "storeName",
    schemaIndex = 1,
  )
  public val store_name: String = "",
  insert_keys: List<StoreKeys> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PluginStoreInsertKeysRequest, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 3,
    adapter = "socket.plugin.StoreKeys#ADAPTER",
    label = REPEATED,
    jsonName = "insertKeys",
    schemaIndex = 2,
  )
  /**
   * The argument reaches the property through immutableCopyOf with the field name as label, not as
   * given; decode passes its own MutableList here.
   */
  public val insert_keys: List<StoreKeys> = immutableCopyOf("insert_keys", insert_keys)

  /**
   * @deprecated Shouldn't be used in Kotlin
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Throws on every call and is HIDDEN from Kotlin; copy with named arguments is the way to build
   * a changed request.
   */
  public override fun newBuilder(): Nothing {
    throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PluginStoreInsertKeysRequest) return false
    // Because unknownFields take part, two requests decoded from bytes that differ only in
    // unrecognised fields compare unequal.
    if (unknownFields != other.unknownFields) return false
    if (plugin_id != other.plugin_id) return false
    if (store_name != other.store_name) return false
    if (insert_keys != other.insert_keys) return false
    return true
  }

  /**
   * Computed once and kept in the inherited hashCode field, with 0 meaning not cached; part hashes
   * 2, 0, 1, 0 combine to ((2*37+0)*37+1)*37+0 = 101343.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + plugin_id.hashCode()
      result = result * 37 + store_name.hashCode()
      result = result * 37 + insert_keys.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """plugin_id=${sanitize(plugin_id)}"""
    result += """store_name=${sanitize(store_name)}"""
    // insert_keys appears only when non-empty, whereas plugin_id and store_name are always listed
    // after sanitize.
    if (insert_keys.isNotEmpty()) result += """insert_keys=$insert_keys"""
    return result.joinToString(prefix = "PluginStoreInsertKeysRequest{", separator = ", ", postfix =
        "}")
  }

  public fun copy(
    plugin_id: String = this.plugin_id,
    store_name: String = this.store_name,
    insert_keys: List<StoreKeys> = this.insert_keys,
    unknownFields: ByteString = this.unknownFields,
  ): PluginStoreInsertKeysRequest = PluginStoreInsertKeysRequest(plugin_id, store_name, insert_keys,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PluginStoreInsertKeysRequest> = object :
        ProtoAdapter<PluginStoreInsertKeysRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      PluginStoreInsertKeysRequest::class, 
      "type.googleapis.com/socket.plugin.PluginStoreInsertKeysRequest", 
      PROTO_3, 
      null, 
      "socket/plugin.proto"
    ) {
      override fun encodedSize(`value`: PluginStoreInsertKeysRequest): Int {
        var size = value.unknownFields.size
        // A 200-character ASCII store_name adds one key byte, a two-byte length varint and 200
        // data bytes, 203 in total; an empty plugin_id or store_name adds nothing.
        if (value.plugin_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.plugin_id)
        if (value.store_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.store_name)
        size += StoreKeys.ADAPTER.asRepeated().encodedSizeWithTag(3, value.insert_keys)
        return size
      }

      // Fields go out in number order with unknown bytes last, matching what encodedSize counts.
      override fun encode(writer: ProtoWriter, `value`: PluginStoreInsertKeysRequest) {
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
        if (value.store_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.store_name)
        StoreKeys.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.insert_keys)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer prepends, so unknown bytes come first here and plugin_id last, yielding
      // the same bytes as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: PluginStoreInsertKeysRequest) {
        writer.writeBytes(value.unknownFields)
        StoreKeys.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.insert_keys)
        if (value.store_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.store_name)
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
      }

      override fun decode(reader: ProtoReader): PluginStoreInsertKeysRequest {
        var plugin_id: String = ""
        var store_name: String = ""
        val insert_keys: MutableList<StoreKeys> = mutableListOf()
        // Unmatched tags are read by readUnknownField and returned by forEachTag as unknownFields;
        // later values for tag 1 or 2 overwrite earlier ones, and every tag 3 adds one entry in
        // order.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> plugin_id = ProtoAdapter.STRING.decode(reader)
            2 -> store_name = ProtoAdapter.STRING.decode(reader)
            3 -> insert_keys.add(StoreKeys.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return PluginStoreInsertKeysRequest(
          plugin_id = plugin_id,
          store_name = store_name,
          insert_keys = insert_keys,
          unknownFields = unknownFields
        )
      }

      // Only the list elements are redacted, through the StoreKeys adapter; both strings stay and
      // unknown fields are emptied.
      override fun redact(`value`: PluginStoreInsertKeysRequest): PluginStoreInsertKeysRequest =
          value.copy(
        insert_keys = value.insert_keys.redactElements(StoreKeys.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
