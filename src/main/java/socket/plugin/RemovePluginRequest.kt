/*
 * Holds a request to remove a plugin, made of a plugin id string and a staggered flag, as an
 * immutable protobuf message that keeps any unrecognised wire bytes in unknownFields. The
 * companion ADAPTER does all serialisation: encodedSize and the two encode paths skip fields at
 * their default values, and decode rebuilds an instance while collecting tags it does not know.
 * equals, hashCode and toString cover both fields plus unknownFields, and copy is the only way to
 * derive a changed instance.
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

class RemovePluginRequest(
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "pluginId",
    schemaIndex = 0,
  )
  val plugin_id: String = "",
  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val staggered: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RemovePluginRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so callers must use copy to change a field rather than a builder.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RemovePluginRequest) return false
    // Preserved unknown bytes take part in equality, so two requests with the same plugin_id and
    // staggered but different unknownFields are not equal.
    if (unknownFields != other.unknownFields) return false
    return plugin_id == other.plugin_id &&
        staggered == other.staggered
  }

  override fun hashCode(): Int {
    // super.hashCode caches the hash, with 0 meaning not yet computed; a hash that really works
    // out to 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + plugin_id.hashCode()
      result = result * 37 + staggered.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The id goes through sanitize before it is added to the text, while the boolean is printed as
    // is.
    result += """plugin_id=${sanitize(plugin_id)}"""
    result += """staggered=$staggered"""
    return result.joinToString(prefix = "RemovePluginRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    plugin_id: String = this.plugin_id,
    staggered: Boolean = this.staggered,
    unknownFields: ByteString = this.unknownFields,
  ): RemovePluginRequest = RemovePluginRequest(plugin_id, staggered, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<RemovePluginRequest> = object :
        ProtoAdapter<RemovePluginRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      RemovePluginRequest::class, 
      "type.googleapis.com/socket.plugin.RemovePluginRequest", 
      PROTO_3, 
      null, 
      "socket/plugin.proto"
    ) {
      override fun encodedSize(value: RemovePluginRequest): Int {
        var size = value.unknownFields.size
        // Default values add no bytes, so RemovePluginRequest() with empty unknownFields has size
        // 0, and the same checks in both encode paths keep the size and the written bytes in step.
        if (value.plugin_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.plugin_id)
        if (value.staggered != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.staggered)
        return size
      }

      override fun encode(writer: ProtoWriter, value: RemovePluginRequest) {
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
        if (value.staggered != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.staggered)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so writing unknown bytes first, then tag 2, then
      // tag 1 gives the same byte order as the forward encode: tag 1, tag 2, unknown.
      override fun encode(writer: ReverseProtoWriter, value: RemovePluginRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.staggered != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.staggered)
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
      }

      override fun decode(reader: ProtoReader): RemovePluginRequest {
        var plugin_id: String = ""
        var staggered: Boolean = false
        // forEachTag reads until the message ends and returns the bytes of skipped tags; if a tag
        // repeats, the later value overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> plugin_id = ProtoAdapter.STRING.decode(reader)
            2 -> staggered = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RemovePluginRequest(
          plugin_id = plugin_id,
          staggered = staggered,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are dropped; plugin_id and staggered are kept unchanged.
      override fun redact(value: RemovePluginRequest): RemovePluginRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
