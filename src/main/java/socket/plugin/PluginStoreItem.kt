/*
 * Holds one stored plugin record (a timestamp, a peer id, a store key and a raw payload) as an
 * immutable proto3 message, and converts it to and from protobuf bytes. The companion ADAPTER does
 * all the byte work. encodedSize and both encode methods skip any field that equals its empty
 * default. decode starts each field at that default and overwrites it only when the field's tag is
 * read, so an empty field and an absent one come back the same. Tags the adapter does not
 * recognise are kept in unknownFields and written out again on encode, so they survive a
 * decode–encode round trip.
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
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Every field is labelled OMIT_IDENTITY, so an empty string or an empty ByteString is never put on
 * the wire, and a reader cannot tell it apart from a field that was never set.
 */
public class PluginStoreItem(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val timestamp: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "peerId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val peer_id: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "storeKey",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val store_key: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val payload: ByteString = ByteString.EMPTY,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PluginStoreItem, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError, so new instances with changed fields must come from copy or the
   * constructor.
   */
  override fun newBuilder(): Nothing =
      throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields takes part in the comparison, so two items with identical known fields but
   * different retained unknown tags are not equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PluginStoreItem) return false
    if (unknownFields != other.unknownFields) return false
    if (timestamp != other.timestamp) return false
    if (peer_id != other.peer_id) return false
    if (store_key != other.store_key) return false
    if (payload != other.payload) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, and 0 means "not computed yet". A hash
   * that really is 0 is therefore recomputed on every call, which costs time but still returns the
   * right value.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + timestamp.hashCode()
      result = result * 37 + peer_id.hashCode()
      result = result * 37 + store_key.hashCode()
      result = result * 37 + payload.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * The strings go through sanitize, the payload is printed by ByteString's own toString, and
   * unknownFields is left out entirely.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """timestamp=${sanitize(timestamp)}"""
    result += """peer_id=${sanitize(peer_id)}"""
    result += """store_key=${sanitize(store_key)}"""
    result += """payload=$payload"""
    return result.joinToString(prefix = "PluginStoreItem{", separator = ", ", postfix = "}")
  }

  /**
   * By default the copy keeps this instance's unknownFields; pass ByteString.EMPTY to drop them,
   * as redact does.
   */
  public fun copy(
    timestamp: String = this.timestamp,
    peer_id: String = this.peer_id,
    store_key: String = this.store_key,
    payload: ByteString = this.payload,
    unknownFields: ByteString = this.unknownFields,
  ): PluginStoreItem = PluginStoreItem(timestamp, peer_id, store_key, payload, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PluginStoreItem> = object : ProtoAdapter<PluginStoreItem>(
      FieldEncoding.LENGTH_DELIMITED, 
      PluginStoreItem::class, 
      "type.googleapis.com/socket.plugin.PluginStoreItem", 
      PROTO_3, 
      null, 
      "socket/plugin.proto"
    ) {
      // This must predict exactly the bytes encode writes. It uses the same skip-if-empty checks
      // and adds the retained unknown bytes once.
      public override fun encodedSize(`value`: PluginStoreItem): Int {
        var size = value.unknownFields.size
        if (value.timestamp != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.timestamp)
        if (value.peer_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.peer_id)
        if (value.store_key != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.store_key)
        if (value.payload != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(4,
            value.payload)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: PluginStoreItem): Unit {
        if (value.timestamp != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.timestamp)
        if (value.peer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.peer_id)
        if (value.store_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.store_key)
        if (value.payload != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 4,
            value.payload)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end. Steps run backwards (unknown bytes, then
      // tags 4 to 1) so the final order matches the forward encode: tags 1 to 4, then the unknown
      // bytes.
      public override fun encode(writer: ReverseProtoWriter, `value`: PluginStoreItem): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.payload != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 4,
            value.payload)
        if (value.store_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.store_key)
        if (value.peer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.peer_id)
        if (value.timestamp != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.timestamp)
      }

      public override fun decode(reader: ProtoReader): PluginStoreItem {
        var timestamp: String = ""
        var peer_id: String = ""
        var store_key: String = ""
        var payload: ByteString = ByteString.EMPTY
        // forEachTag visits every tag in the stream. If a tag appears twice, the later assignment
        // overwrites the earlier one. Unrecognised tags are collected by readUnknownField and
        // returned here as a ByteString.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> timestamp = ProtoAdapter.STRING.decode(reader)
            2 -> peer_id = ProtoAdapter.STRING.decode(reader)
            3 -> store_key = ProtoAdapter.STRING.decode(reader)
            4 -> payload = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PluginStoreItem(
          timestamp = timestamp,
          peer_id = peer_id,
          store_key = store_key,
          payload = payload,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared. Timestamp, peer_id, store_key and payload are kept
      // unchanged, because nothing here treats them as sensitive.
      public override fun redact(`value`: PluginStoreItem): PluginStoreItem = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
