/*
 * Defines the message that sends one plugin's binary payload into a room. It has the same two
 * fields as PluginEventResponse, with plugin_id at tag 1 and plugin_data at tag 2, and no
 * recipient list. All conversion goes through the companion's ADAPTER: decode reads tags until the
 * reader reports the end, and the two encode paths plus encodedSize skip default values and append
 * preserved unknownFields.
 */
package socket.plugin

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize

/**
 * A request to trigger a plugin event to other peers
 *
 * @property plugin_id is the identifier of the plugin
 * @property plugin_data is data of the plugin in binary form
 */
public class PluginEventToRoomRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "pluginId",
    schemaIndex = 0
  )
  public val plugin_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "pluginData",
    schemaIndex = 1
  )
  public val plugin_data: okio.ByteString = okio.ByteString.EMPTY,
  unknownFields: okio.ByteString = okio.ByteString.EMPTY,
) : Message<PluginEventToRoomRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws AssertionError, and the HIDDEN level keeps Kotlin callers from reaching it; use
   * copy for modified instances.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = kotlin.DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Equality compares unknownFields as well as both declared fields, so a message re-decoded from
   * bytes carrying extra tags differs from one built directly.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PluginEventToRoomRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (plugin_id != other.plugin_id) return false
    if (plugin_data != other.plugin_data) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // The hash is computed once and cached in the base class; 0 serves as the not-yet-computed
    // marker.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + plugin_id.hashCode()
      result = result * 37 + plugin_data.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * plugin_id goes through sanitize before joining, while plugin_data is formatted by ByteString's
   * own toString.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """plugin_id=${sanitize(plugin_id)}"""
    result += """plugin_data=$plugin_data"""
    return result.joinToString(prefix = "PluginEventToRoomRequest{", separator = ", ", postfix =
        "}")
  }

  /**
   * Any parameter left out keeps this instance's value, including unknownFields unless it is
   * passed explicitly.
   */
  public fun copy(
    plugin_id: String = this.plugin_id,
    plugin_data: okio.ByteString = this.plugin_data,
    unknownFields: okio.ByteString = this.unknownFields,
  ): PluginEventToRoomRequest = PluginEventToRoomRequest(plugin_id, plugin_data, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PluginEventToRoomRequest> = object :
        ProtoAdapter<PluginEventToRoomRequest>(
      com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, 
      PluginEventToRoomRequest::class, 
      "type.googleapis.com/socket.plugin.PluginEventToRoomRequest", 
      Syntax.PROTO_3, 
      null, 
      "socket/plugin.proto"
    ) {
      override fun decode(reader: ProtoReader): PluginEventToRoomRequest {
        var plugin_id: String = ""
        var plugin_data: okio.ByteString = okio.ByteString.EMPTY
        val unknownFields = reader.beginMessage()
        while (true) {
          // Tag 1 or 2 seen twice keeps the later value; other tags are stored by readUnknownField
          // and handed back by endMessageAndGetUnknownFields at the end.
          when (val tag = reader.nextTag()) {
            -1 -> break
            1 -> plugin_id = ProtoAdapter.STRING.decode(reader)
            2 -> plugin_data = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PluginEventToRoomRequest(
          plugin_id = plugin_id,
          plugin_data = plugin_data,
          unknownFields = reader.endMessageAndGetUnknownFields(unknownFields)
        )
      }

      // An empty plugin_id or empty plugin_data is not written at all, which proto3 readers treat
      // as the default.
      override fun encode(writer: ProtoWriter, `value`: PluginEventToRoomRequest): Unit {
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
        if (value.plugin_data != okio.ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.plugin_data)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds output from the end, so unknown fields are written first here
      // yet end up after tags 2 and 1 in the final bytes.
      override fun encode(writer: ReverseProtoWriter, `value`: PluginEventToRoomRequest): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.plugin_data != okio.ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.plugin_data)
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
      }

      // Starts from the raw unknown-field length and adds only non-default fields; a 3-byte
      // payload adds 1 tag byte, 1 length byte and 3 data bytes, 5 in all.
      override fun encodedSize(`value`: PluginEventToRoomRequest): Int {
        var size = value.unknownFields.size
        if (value.plugin_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.plugin_id)
        if (value.plugin_data != okio.ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.plugin_data)
        return size
      }

      // Returns a copy without unknown fields; the plugin payload itself is not redacted.
      override fun redact(`value`: PluginEventToRoomRequest): PluginEventToRoomRequest = value.copy(
        unknownFields = okio.ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
