/*
 * Carries a single signed 64-bit capacityUnits value as a proto3 message and converts it to and
 * from protobuf bytes through the companion ADAPTER. The value is written only when it is
 * non-zero, and unrecognised tags read by decode are kept in unknownFields and written back on
 * re-encoding. Instances are immutable, and their equality and hash include those unknown bytes.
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

public class ReserveCapacityRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "capacityUnits",
    schemaIndex = 0,
  )
  public val capacityUnits: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ReserveCapacityRequest, Nothing>(ADAPTER, unknownFields) {
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ReserveCapacityRequest) return false
    // Unknown bytes take part in equality, so equal capacityUnits alone do not make two requests
    // equal.
    if (unknownFields != other.unknownFields) return false
    if (capacityUnits != other.capacityUnits) return false
    return true
  }

  override fun hashCode(): Int {
    // A cached 0 means the hash has not been computed yet; a computed hash of 0 is just recomputed
    // on later calls.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + capacityUnits.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """capacity_units=$capacityUnits"""
    return result.joinToString(prefix = "ReserveCapacityRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(capacityUnits: Long = this.capacityUnits, unknownFields: ByteString =
      this.unknownFields): ReserveCapacityRequest = ReserveCapacityRequest(capacityUnits,
      unknownFields)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing =
      throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ReserveCapacityRequest> = object :
        ProtoAdapter<ReserveCapacityRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      ReserveCapacityRequest::class,
      "type.googleapis.com/media.node.ReserveCapacityRequest",
      Syntax.PROTO_3,
      null,
      "media/hub_node.proto"
    ) {
      override fun encodedSize(value: ReserveCapacityRequest): Int {
        var size = value.unknownFields.size
        // INT64 is a plain varint: 300 takes 1 key byte plus 2 value bytes, 3 in all, while any
        // negative value takes 10 value bytes, 11 in all.
        if (value.capacityUnits != 0L) size +=
            ProtoAdapter.INT64.encodedSizeWithTag(1, value.capacityUnits)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ReserveCapacityRequest) {
        if (value.capacityUnits != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1,
            value.capacityUnits)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: ReserveCapacityRequest) {
        writer.writeBytes(value.unknownFields)
        // Unknown bytes go in first because the reverse writer builds output from the end, leaving
        // field 1 ahead of them in the final bytes, as in the forward encode.
        if (value.capacityUnits != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.capacityUnits)
      }

      override fun decode(reader: ProtoReader): ReserveCapacityRequest {
        // An absent field 1 decodes as 0, the same as an explicit zero, since zero is never
        // written.
        var capacityUnits: Long = 0L
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 keeps only its last value.
            1 -> capacityUnits = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ReserveCapacityRequest(
          capacityUnits = capacityUnits,
          unknownFields = unknownFields
        )
      }

      // Redaction only clears unknown fields; capacityUnits has no redaction marking and is kept.
      override fun redact(value: ReserveCapacityRequest): ReserveCapacityRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
