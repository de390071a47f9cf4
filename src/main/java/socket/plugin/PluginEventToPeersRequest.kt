/*
 * Carries a plugin id, a binary payload and a list of peer ids as one proto3 message, read and
 * written by the companion's ADAPTER through the Wire library. The constructor takes fields in the
 * order plugin_id, peer_ids, plugin_data, matching tags 1, 2 and 3. Decoding collects peer ids
 * into a mutable list and passes it to the constructor, which stores the result of
 * immutableCopyOf. Bytes with unrecognised tags are carried in unknownFields, take part in equals
 * and hashCode, and are written back out on encode.
 */
package socket.plugin

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.sanitize

/**
 * A request to trigger a plugin event to peers
 *
 * @property plugin_id is the identifier of the plugin
 * @property plugin_data is data of the plugin in binary form
 * @property peer_ids is an array of peers to send the plugin event to
 */
public class PluginEventToPeersRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "pluginId",
    schemaIndex = 0
  )
  public val plugin_id: String = "",
  peer_ids: List<String> = listOf(),
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "pluginData",
    schemaIndex = 2
  )
  public val plugin_data: okio.ByteString = okio.ByteString.EMPTY,
  unknownFields: okio.ByteString = okio.ByteString.EMPTY,
) : Message<PluginEventToPeersRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * peer_ids is declared in the body rather than as a constructor property, so the value held and
   * compared is the one returned by immutableCopyOf, not the caller's list.
   */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    jsonName = "peerIds",
    schemaIndex = 1
  )
  public val peer_ids: List<String> = immutableCopyOf("peer_ids", peer_ids)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = kotlin.DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PluginEventToPeersRequest) return false
    // Unknown fields count toward equality, so messages with identical known fields but different
    // unrecognised bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (plugin_id != other.plugin_id) return false
    if (peer_ids != other.peer_ids) return false
    if (plugin_data != other.plugin_data) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // 0 marks an uncached hash. The list's hash depends on element order, so the same ids in a
    // different order give a different hash and are unequal.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + plugin_id.hashCode()
      result = result * 37 + peer_ids.hashCode()
      result = result * 37 + plugin_data.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """plugin_id=${sanitize(plugin_id)}"""
    // An empty peer list is left out of the text entirely, while plugin_id and plugin_data are
    // always shown.
    if (peer_ids.isNotEmpty()) result += """peer_ids=${sanitize(peer_ids)}"""
    result += """plugin_data=$plugin_data"""
    return result.joinToString(prefix = "PluginEventToPeersRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Arguments are positional in constructor order, so peer_ids must sit between plugin_id and
   * plugin_data here.
   */
  public fun copy(
    plugin_id: String = this.plugin_id,
    peer_ids: List<String> = this.peer_ids,
    plugin_data: okio.ByteString = this.plugin_data,
    unknownFields: okio.ByteString = this.unknownFields,
  ): PluginEventToPeersRequest = PluginEventToPeersRequest(plugin_id, peer_ids, plugin_data,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PluginEventToPeersRequest> = object :
        ProtoAdapter<PluginEventToPeersRequest>(
      com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, 
      PluginEventToPeersRequest::class, 
      "type.googleapis.com/socket.plugin.PluginEventToPeersRequest", 
      Syntax.PROTO_3, 
      null, 
      "socket/plugin.proto"
    ) {
      override fun decode(reader: ProtoReader): PluginEventToPeersRequest {
        var plugin_id: String = ""
        val peer_ids = mutableListOf<String>()
        var plugin_data: okio.ByteString = okio.ByteString.EMPTY
        val unknownFields = reader.beginMessage()
        while (true) {
          // Each tag-2 entry appends one id in arrival order, so repeated tags build the list;
          // repeated tags 1 or 3 instead overwrite, and the last one wins.
          when (val tag = reader.nextTag()) {
            -1 -> break
            1 -> plugin_id = ProtoAdapter.STRING.decode(reader)
            2 -> peer_ids.add(ProtoAdapter.STRING.decode(reader))
            3 -> plugin_data = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PluginEventToPeersRequest(
          plugin_id = plugin_id,
          peer_ids = peer_ids,
          plugin_data = plugin_data,
          unknownFields = reader.endMessageAndGetUnknownFields(unknownFields)
        )
      }

      // The repeated adapter writes one tag-2 field per id and nothing for an empty list, so
      // peer_ids needs no default check like the other two fields.
      override fun encode(writer: ProtoWriter, `value`: PluginEventToPeersRequest): Unit {
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.peer_ids)
        if (value.plugin_data != okio.ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.plugin_data)
        writer.writeBytes(value.unknownFields)
      }

      // Runs in reverse because ReverseProtoWriter writes back to front. Unknown fields go in
      // first and plugin_id last, so the bytes match the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: PluginEventToPeersRequest): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.plugin_data != okio.ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.plugin_data)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.peer_ids)
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
      }

      override fun encodedSize(`value`: PluginEventToPeersRequest): Int {
        var size = value.unknownFields.size
        if (value.plugin_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.plugin_id)
        // Each id costs its own tag, length and data bytes; ["p1", "p2"] adds 4 + 4 = 8 bytes.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.peer_ids)
        if (value.plugin_data != okio.ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(3, value.plugin_data)
        return size
      }

      // Drops only the unknown fields; plugin id, peer ids and payload are kept as they are.
      override fun redact(`value`: PluginEventToPeersRequest): PluginEventToPeersRequest =
          value.copy(
        unknownFields = okio.ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
