/*
 * Defines a proto3 request message with one flag, propagate_kick_across_rooms, and the
 * ProtoAdapter that sizes, encodes, decodes and redacts it. Field 1 is written only when the flag
 * is true. Any unknown field bytes kept from decoding are appended after it, so they travel on
 * when the message is re-sent. Equality and the cached hash both include those unknown bytes.
 */
package media.edge

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

class KickAllPeersRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "propagateKickAcrossRooms",
    schemaIndex = 0,
  )
  val propagate_kick_across_rooms: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<KickAllPeersRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so instances come from the constructor or copy instead of a builder; the
   * annotation hides it from Kotlin callers.
   */
  override fun newBuilder(): Nothing =
      throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is KickAllPeersRequest) return false
    // Unknown bytes count toward equality, so two requests with the same flag but different
    // retained unknown fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (propagate_kick_across_rooms != other.propagate_kick_across_rooms) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // Zero marks the hash as not yet computed, and the result is stored in the inherited field; a
    // hash that really works out to zero is recomputed on each call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + propagate_kick_across_rooms.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """propagate_kick_across_rooms=$propagate_kick_across_rooms"""
    return result.joinToString(prefix = "KickAllPeersRequest{", separator = ", ", postfix = "}")
  }

  fun copy(propagate_kick_across_rooms: Boolean = this.propagate_kick_across_rooms, unknownFields: ByteString =
      this.unknownFields): KickAllPeersRequest = KickAllPeersRequest(propagate_kick_across_rooms, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<KickAllPeersRequest> = object : ProtoAdapter<KickAllPeersRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      KickAllPeersRequest::class, 
      "type.googleapis.com/media.edge.KickAllPeersRequest", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      override fun encodedSize(value: KickAllPeersRequest): Int {
        var size = value.unknownFields.size
        // Field 1 is skipped while false, matching the proto3 default; when true it costs two
        // bytes, one for the key and one for the varint 1.
        if (value.propagate_kick_across_rooms != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1,
            value.propagate_kick_across_rooms)
        return size
      }

      override fun encode(writer: ProtoWriter, value: KickAllPeersRequest) {
        if (value.propagate_kick_across_rooms != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1,
            value.propagate_kick_across_rooms)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so writing the unknown bytes first
      // places them after field 1, the same layout the forward encode produces.
      override fun encode(writer: ReverseProtoWriter, value: KickAllPeersRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.propagate_kick_across_rooms != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1,
            value.propagate_kick_across_rooms)
      }

      override fun decode(reader: ProtoReader): KickAllPeersRequest {
        var propagate_kick_across_rooms: Boolean = false
        // forEachTag returns the bytes of every tag routed to readUnknownField; if tag 1 appears
        // more than once, the last value is kept.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> propagate_kick_across_rooms = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return KickAllPeersRequest(
          propagate_kick_across_rooms = propagate_kick_across_rooms,
          unknownFields = unknownFields
        )
      }

      // Redaction drops only the unknown bytes and keeps the flag.
      override fun redact(value: KickAllPeersRequest): KickAllPeersRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
