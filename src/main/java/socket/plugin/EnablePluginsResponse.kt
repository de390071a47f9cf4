/*
 * Carries a list of EnablePluginResponse messages as repeated field 1 and converts it to and from
 * protobuf bytes through the companion ADAPTER. Each element is sized, encoded, decoded and
 * redacted by EnablePluginResponse.ADAPTER, while this adapter only frames the list and the
 * unknown fields. equals and hashCode compare the list in order, so the same elements in a
 * different order give a different message.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString

class EnablePluginsResponse(
  plugins: List<EnablePluginResponse> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<EnablePluginsResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "socket.plugin.EnablePluginResponse#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * Kept as the result of immutableCopyOf, not the caller's list, so the message's list is
   * read-only; equals, hashCode, toString and copy all read this property.
   */
  val plugins: List<EnablePluginResponse> = immutableCopyOf("plugins", plugins)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build;" +
      " see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EnablePluginsResponse) return false
    return unknownFields == other.unknownFields &&
        plugins == other.plugins
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // List hashing depends on order, so [a, b] and [b, a] usually give different results, in
      // line with equals.
      result = result * 37 + plugins.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is omitted, giving just EnablePluginsResponse{}.
    if (plugins.isNotEmpty()) result += """plugins=$plugins"""
    return result.joinToString(prefix = "EnablePluginsResponse{", separator = ", ", postfix = "}")
  }

  fun copy(plugins: List<EnablePluginResponse> = this.plugins, unknownFields: ByteString =
      this.unknownFields): EnablePluginsResponse = EnablePluginsResponse(plugins, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<EnablePluginsResponse> = object :
        ProtoAdapter<EnablePluginsResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      EnablePluginsResponse::class,
      "type.googleapis.com/socket.plugin.EnablePluginsResponse",
      PROTO_3,
      null,
      "socket/plugin.proto"
    ) {
      override fun encodedSize(value: EnablePluginsResponse): Int {
        var size = value.unknownFields.size
        // asRepeated counts each element as its own tag-1 record with its length prefix, and an
        // empty list adds 0.
        size += EnablePluginResponse.ADAPTER.asRepeated().encodedSizeWithTag(1, value.plugins)
        return size
      }

      override fun encode(writer: ReverseProtoWriter, value: EnablePluginsResponse) {
        writer.writeBytes(value.unknownFields)
        // The reverse writer writes back to front, so writing unknown fields first places them
        // after every element; asRepeated keeps the elements' order in the output.
        EnablePluginResponse.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.plugins)
      }

      override fun encode(writer: ProtoWriter, value: EnablePluginsResponse) {
        EnablePluginResponse.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.plugins)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): EnablePluginsResponse {
        val plugins = mutableListOf<EnablePluginResponse>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 occurrence appends one element in read order, so duplicates are kept;
            // tags other than 1 go to reader.skip().
            1 -> plugins.add(EnablePluginResponse.ADAPTER.decode(reader))
            else -> reader.skip()
          }
        }
        return EnablePluginsResponse(
          plugins = plugins,
          unknownFields = unknownFields
        )
      }

      // Each element goes through EnablePluginResponse.ADAPTER.redact, which clears that element's
      // unknownFields, and the outer unknownFields are cleared as well.
      override fun redact(value: EnablePluginsResponse): EnablePluginsResponse = value.copy(
        plugins = value.plugins.redactElements(EnablePluginResponse.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed value for Java serialization of this Message.
    private const val serialVersionUID: Long = 0L
  }
}
