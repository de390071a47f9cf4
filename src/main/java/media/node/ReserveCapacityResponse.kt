/*
 * Wraps a single signed 64-bit result value as a proto3 message and converts it to and from
 * protobuf bytes through the companion ADAPTER. A zero result is not written and decodes back as
 * zero, and unrecognised tags are carried in unknownFields so re-encoding keeps them. Instances
 * are immutable, and equality and the cached hash both cover those unknown bytes.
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
import kotlin.jvm.JvmField
import okio.ByteString

public class ReserveCapacityResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val result: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ReserveCapacityResponse, Nothing>(ADAPTER, unknownFields) {
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ReserveCapacityResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (result != other.result) return false
    return true
  }

  override fun hashCode(): Int {
    // The local result shadows the property of the same name, which is why the property is read
    // through this.result below.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + this.result.hashCode()
      // The hash is stored in the base class; a cached 0 means it is not computed yet, so a value
      // that hashes to 0 is recomputed on each call.
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // this.result is needed because the local list is also called result; without it the list
    // itself would be printed.
    result += """result=${this.result}"""
    return result.joinToString(prefix = "ReserveCapacityResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(result: Long = this.result, unknownFields: ByteString = this.unknownFields):
      ReserveCapacityResponse = ReserveCapacityResponse(result, unknownFields)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing =
      throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ReserveCapacityResponse> = object :
        ProtoAdapter<ReserveCapacityResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      ReserveCapacityResponse::class,
      "type.googleapis.com/media.node.ReserveCapacityResponse",
      Syntax.PROTO_3,
      null,
      "media/hub_node.proto"
    ) {
      override fun encodedSize(value: ReserveCapacityResponse): Int {
        var size = value.unknownFields.size
        // Example: a result of 5 costs 1 key byte and 1 varint byte, 2 bytes, while -1 needs a
        // 10-byte varint, 11 bytes.
        if (value.result != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.result)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ReserveCapacityResponse) {
        if (value.result != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.result)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: ReserveCapacityResponse) {
        // Writing unknown bytes first into the back-to-front writer puts them after field 1 in the
        // output, matching the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.result != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.result)
      }

      override fun decode(reader: ProtoReader): ReserveCapacityResponse {
        // Starts at zero, so a message without tag 1 decodes to the same value as an explicit
        // zero.
        var result: Long = 0L
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> result = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ReserveCapacityResponse(
          result = result,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared; the result value passes through unchanged.
      override fun redact(value: ReserveCapacityResponse): ReserveCapacityResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
