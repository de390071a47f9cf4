/*
 * Holds one proto3 string field, plugin_id at tag 1, and converts it to and from protobuf bytes
 * through the companion ADAPTER. The adapter handles sizing, encoding, decoding and redaction,
 * while equals, hashCode and copy work on the same two values, plugin_id and unknownFields. An
 * empty plugin_id counts as the proto3 default, so it is never written, and decode returns it when
 * tag 1 is absent.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

class EnablePluginForRoomRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "pluginId",
    schemaIndex = 0,
  )
  val plugin_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<EnablePluginForRoomRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, and the HIDDEN level keeps it out of Kotlin callers' reach; use copy to derive
   * a changed instance.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build;" +
      " see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EnablePluginForRoomRequest) return false
    return unknownFields == other.unknownFields &&
        plugin_id == other.plugin_id
  }

  override fun hashCode(): Int {
    // The cached value 0 means "not yet computed", so a hash that really equals 0 is recomputed on
    // every call; with unknownFields hash u and plugin_id hash p the result is u * 37 + p.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + plugin_id.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // unknownFields never appear in the text, and an empty id still prints as plugin_id=.
    result += """plugin_id=${sanitize(plugin_id)}"""
    return result.joinToString(prefix = "EnablePluginForRoomRequest{", separator = ", ", postfix =
        "}")
  }

  fun copy(plugin_id: String = this.plugin_id, unknownFields: ByteString = this.unknownFields):
      EnablePluginForRoomRequest = EnablePluginForRoomRequest(plugin_id, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<EnablePluginForRoomRequest> = object :
        ProtoAdapter<EnablePluginForRoomRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      EnablePluginForRoomRequest::class,
      "type.googleapis.com/socket.plugin.EnablePluginForRoomRequest",
      PROTO_3,
      null,
      "socket/plugin.proto"
    ) {
      override fun encodedSize(value: EnablePluginForRoomRequest): Int {
        var size = value.unknownFields.size
        // Skips exactly the empty value that both encode methods skip, so the computed size
        // matches the bytes written.
        if (value.plugin_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.plugin_id)
        return size
      }

      override fun encode(writer: ReverseProtoWriter, value: EnablePluginForRoomRequest) {
        // ReverseProtoWriter fills from the end, so writing unknown fields first places them after
        // tag 1, the same byte order the forward encode below produces.
        writer.writeBytes(value.unknownFields)
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
      }

      override fun encode(writer: ProtoWriter, value: EnablePluginForRoomRequest) {
        if (value.plugin_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.plugin_id)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): EnablePluginForRoomRequest {
        // Starts at the proto3 default; if tag 1 occurs more than once, the last value read wins.
        var plugin_id: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> plugin_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.skip()
          }
        }
        return EnablePluginForRoomRequest(
          plugin_id = plugin_id,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are cleared; plugin_id is kept because no field here is marked for
      // redaction.
      override fun redact(value: EnablePluginForRoomRequest): EnablePluginForRoomRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
