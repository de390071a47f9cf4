/*
 * Holds a query string and two int32 values, limit and offset, as a proto3 message that the
 * companion ADAPTER serialises. All three fields follow omit-identity rules. The empty string and
 * zero are never written, and a missing tag decodes back to that same default, so an absent field
 * cannot be told apart from a default one. decode collects the field values and any unrecognised
 * bytes, then rebuilds the message through the constructor. redact works through copy.
 */
package socket.room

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

public class RoomPeersInfoRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "seachQuery",
    schemaIndex = 0,
  )
  public val seach_query: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val limit: Int = 0,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val offset: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RoomPeersInfoRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RoomPeersInfoRequest) return false
    // The retained unknown bytes count toward equality, so messages with the same three fields can
    // still differ.
    if (unknownFields != other.unknownFields) return false
    if (seach_query != other.seach_query) return false
    if (limit != other.limit) return false
    if (offset != other.offset) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // The hash is cached in super.hashCode, with 0 meaning not yet computed. The sequence is
    // 37-weighted: unknown bytes, then query, then limit, then offset.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + seach_query.hashCode()
      result = result * 37 + limit.hashCode()
      result = result * 37 + offset.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // All three fields are always printed, even at their defaults. Only the string passes through
    // sanitize.
    result += """seach_query=${sanitize(seach_query)}"""
    result += """limit=$limit"""
    result += """offset=$offset"""
    return result.joinToString(prefix = "RoomPeersInfoRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(
    seach_query: String = this.seach_query,
    limit: Int = this.limit,
    offset: Int = this.offset,
    unknownFields: ByteString = this.unknownFields,
  ): RoomPeersInfoRequest = RoomPeersInfoRequest(seach_query, limit, offset, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RoomPeersInfoRequest> = object :
        ProtoAdapter<RoomPeersInfoRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      RoomPeersInfoRequest::class, 
      "type.googleapis.com/socket.room.RoomPeersInfoRequest", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(`value`: RoomPeersInfoRequest): Int {
        var size = value.unknownFields.size
        // Worked sizes: a seach_query of "ab" costs 1 tag byte + 1 length byte + 2 bytes = 4, and
        // a limit of 20 costs 2. An offset of 0 adds nothing, so the total is 6 plus the unknown
        // bytes.
        if (value.seach_query != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.seach_query)
        // A negative int32 is sign-extended to a 10-byte varint under protobuf rules. For example,
        // a limit of -1 costs 11 bytes in total.
        if (value.limit != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.limit)
        if (value.offset != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.offset)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: RoomPeersInfoRequest) {
        // Fields are written in ascending tag order and the retained unknown bytes follow. The
        // reverse encode below has to produce the same layout.
        if (value.seach_query != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.seach_query)
        if (value.limit != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.limit)
        if (value.offset != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.offset)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: RoomPeersInfoRequest) {
        // The reverse writer builds its output from the end. So the steps run backwards: unknown
        // bytes first, then tags 3, 2 and 1.
        writer.writeBytes(value.unknownFields)
        if (value.offset != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.offset)
        if (value.limit != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.limit)
        if (value.seach_query != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.seach_query)
      }

      override fun decode(reader: ProtoReader): RoomPeersInfoRequest {
        // These starting values equal the omitted defaults, so a missing tag yields "" or 0, just
        // as the encoder assumed.
        var seachQuery: String = ""
        var limit: Int = 0
        var offset: Int = 0
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If a tag appears more than once, each assignment overwrites the last, so the final
            // value wins.
            1 -> seachQuery = ProtoAdapter.STRING.decode(reader)
            2 -> limit = ProtoAdapter.INT32.decode(reader)
            3 -> offset = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RoomPeersInfoRequest(
          seach_query = seachQuery,
          limit = limit,
          offset = offset,
          unknownFields = unknownFields
        )
      }

      // Redaction keeps the query, limit and offset, and clears only the unknown bytes.
      override fun redact(`value`: RoomPeersInfoRequest): RoomPeersInfoRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
    private const val serialVersionUID: Long = 0L
  }
}
