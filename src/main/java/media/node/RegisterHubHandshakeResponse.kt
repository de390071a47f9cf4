/*
 * Holds a node id and a boolean status as an immutable proto3 message, and converts it to and from
 * protobuf bytes through the ADAPTER in its companion. The Message base class hands serialization
 * to ADAPTER, so encodedSize, both encode methods and decode must agree on tags 1 and 2. Fields at
 * their default value (empty string, false) are not written, and tags that decode does not
 * recognise are kept as unknownFields and written back on re-encoding.
 */
package media.node

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import kotlin.jvm.JvmField
import okio.ByteString

public class RegisterHubHandshakeResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "nodeId",
    schemaIndex = 0,
  )
  public val nodeId: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val status: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RegisterHubHandshakeResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, and is hidden from Kotlin callers, so instances come only from the constructor,
   * copy or decode.
   */
  override fun newBuilder(): Nothing =
      throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RegisterHubHandshakeResponse) return false
    // Unknown bytes count toward equality, so two responses with the same node id and status but
    // different unrecognised fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (nodeId != other.nodeId) return false
    if (status != other.status) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class, with 0 meaning not yet computed; if the computed value
    // is itself 0 it is simply recomputed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + nodeId.hashCode()
      result = result * 37 + status.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // sanitize keeps separator characters inside nodeId from being mistaken for this list's commas
    // and braces.
    result += """node_id=${sanitize(nodeId)}"""
    result += """status=$status"""
    return result.joinToString(prefix = "RegisterHubHandshakeResponse{", separator = ", ", postfix =
        "}")
  }

  public fun copy(
    nodeId: String = this.nodeId,
    status: Boolean = this.status,
    unknownFields: ByteString = this.unknownFields,
  ): RegisterHubHandshakeResponse = RegisterHubHandshakeResponse(nodeId, status, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RegisterHubHandshakeResponse> = object :
        ProtoAdapter<RegisterHubHandshakeResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      RegisterHubHandshakeResponse::class,
      "type.googleapis.com/media.node.RegisterHubHandshakeResponse",
      Syntax.PROTO_3,
      null,
      "media/hub_node.proto"
    ) {
      override fun encodedSize(value: RegisterHubHandshakeResponse): Int {
        var size = value.unknownFields.size
        // Example: nodeId "abc" costs 1 key byte, 1 length byte and 3 data bytes, 5 in all; a true
        // status adds 2, giving 7 plus any unknown bytes.
        if (value.nodeId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.nodeId)
        if (value.status != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.status)
        return size
      }

      override fun encode(writer: ProtoWriter, value: RegisterHubHandshakeResponse) {
        if (value.nodeId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.nodeId)
        if (value.status != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.status)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so writing unknown bytes first and tags
      // in descending order yields the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: RegisterHubHandshakeResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.status != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.status)
        if (value.nodeId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.nodeId)
      }

      override fun decode(reader: ProtoReader): RegisterHubHandshakeResponse {
        // These defaults match the omit-default rule, so a missing field decodes as empty or
        // false, and an absent status cannot be told apart from false.
        var nodeId: String = ""
        var status: Boolean = false
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If a tag repeats, the last occurrence wins because each one overwrites the local
            // variable.
            1 -> nodeId = ProtoAdapter.STRING.decode(reader)
            2 -> status = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RegisterHubHandshakeResponse(
          nodeId = nodeId,
          status = status,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are dropped; nodeId and status are kept as they are.
      override fun redact(value: RegisterHubHandshakeResponse): RegisterHubHandshakeResponse =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
