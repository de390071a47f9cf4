/*
 * Holds one protobuf message made of a string plugin_id (tag 1) and a binary plugin_data payload
 * (tag 2), and converts it to and from the proto3 wire format through the Wire library. The
 * companion's ADAPTER does all the byte work: decode builds an instance from a ProtoReader, while
 * encode and encodedSize turn an instance back into bytes. Fields this type does not recognise are
 * kept as raw unknownFields, so they survive a decode and re-encode.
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
 * Both fields default to their proto3 identity values, empty string and empty bytes. The adapter
 * never writes these values, so an absent field and an explicitly empty one decode to equal
 * objects.
 */
public class PluginEventResponse(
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
) : Message<PluginEventResponse, Nothing>(ADAPTER, unknownFields) {
  /**
   * Calling this always throws AssertionError, and the HIDDEN level keeps it out of Kotlin source;
   * build changed instances with the constructor or copy instead.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = kotlin.DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PluginEventResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (plugin_id != other.plugin_id) return false
    if (plugin_data != other.plugin_data) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // A stored 0 means the hash has not been computed yet. Caching it in the base class works only
    // because no field can change after construction. A message whose real hash is 0 is recomputed
    // on every call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + plugin_id.hashCode()
      result = result * 37 + plugin_data.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """plugin_id=${sanitize(plugin_id)}"""
    result += """plugin_data=$plugin_data"""
    return result.joinToString(prefix = "PluginEventResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(
    plugin_id: String = this.plugin_id,
    plugin_data: okio.ByteString = this.plugin_data,
    unknownFields: okio.ByteString = this.unknownFields,
  ): PluginEventResponse = PluginEventResponse(plugin_id, plugin_data, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PluginEventResponse> = object :
        ProtoAdapter<PluginEventResponse>(
      com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, 
      PluginEventResponse::class, 
      "type.googleapis.com/socket.plugin.PluginEventResponse", 
      Syntax.PROTO_3, 
      null, 
      "socket/plugin.proto"
    ) {
      override fun decode(reader: ProtoReader): PluginEventResponse {
        var plugin_id: String = ""
        var plugin_data: okio.ByteString = okio.ByteString.EMPTY
        val unknownFields = reader.beginMessage()
        while (true) {
          // nextTag returns -1 once the message's bytes are used up. If tag 1 or 2 appears more
          // than once, the last value read wins, and any other tag goes into unknownFields.
          when (val tag = reader.nextTag()) {
            -1 -> break
            1 -> plugin_id = ProtoAdapter.STRING.decode(reader)
            2 -> plugin_data = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PluginEventResponse(
          plugin_id = plugin_id,
          plugin_data = plugin_data,
          unknownFields = reader.endMessageAndGetUnknownFields(unknownFields)
        )
      }

      // Fields equal to their defaults are skipped, so a default message encodes to nothing but
      // its unknown-field bytes, which always come last.
      override fun encode(writer: ProtoWriter, `value`: PluginEventResponse): Unit {
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
        if (value.plugin_data != okio.ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.plugin_data)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so these steps run opposite to the
      // forward encode to give the same layout: plugin_id, then plugin_data, then unknown fields.
      override fun encode(writer: ReverseProtoWriter, `value`: PluginEventResponse): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.plugin_data != okio.ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.plugin_data)
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
      }

      // This must match what encode writes. For example, plugin_id "ab" costs 1 tag byte, 1 length
      // byte and 2 data bytes, 4 in all.
      override fun encodedSize(`value`: PluginEventResponse): Int {
        var size = value.unknownFields.size
        if (value.plugin_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.plugin_id)
        if (value.plugin_data != okio.ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.plugin_data)
        return size
      }

      // Only unknownFields are cleared; plugin_id and plugin_data stay in the redacted copy.
      override fun redact(`value`: PluginEventResponse): PluginEventResponse = value.copy(
        unknownFields = okio.ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
