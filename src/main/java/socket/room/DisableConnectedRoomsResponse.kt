/*
 * Carries a list of DisableConnectedRoomPayload entries as a proto3 message and converts it to and
 * from protobuf bytes through the companion ADAPTER. Decoding gathers every tag-1 record into the
 * list and keeps any other tag as raw unknownFields bytes. Encoding writes those bytes back after
 * the list, so they survive a round trip. Instances are immutable, and copy produces changed
 * versions.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import okio.ByteString

public class DisableConnectedRoomsResponse(
  payloads: List<DisableConnectedRoomPayload> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DisableConnectedRoomsResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "socket.room.DisableConnectedRoomPayload#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * Holds an immutable copy of the constructor argument, so a caller that later mutates its own
   * list does not change this message; list order is wire order.
   */
  public val payloads: List<DisableConnectedRoomPayload> = immutableCopyOf("payloads", payloads)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; Kotlin callers use copy instead, and the HIDDEN level keeps this override out
   * of Kotlin source.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DisableConnectedRoomsResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (payloads != other.payloads) return false
    return true
  }

  override fun hashCode(): Int {
    // The base class field caches the hash, where 0 means not yet computed; a message whose real
    // hash is 0 is therefore recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + payloads.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (payloads.isNotEmpty()) result += """payloads=$payloads"""
    return result.joinToString(prefix = "DisableConnectedRoomsResponse{", separator = ", ", postfix =
        "}")
  }

  public fun copy(payloads: List<DisableConnectedRoomPayload> = this.payloads, unknownFields: ByteString =
      this.unknownFields): DisableConnectedRoomsResponse = DisableConnectedRoomsResponse(payloads,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<DisableConnectedRoomsResponse> = object :
        ProtoAdapter<DisableConnectedRoomsResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      DisableConnectedRoomsResponse::class, 
      "type.googleapis.com/socket.room.DisableConnectedRoomsResponse", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(`value`: DisableConnectedRoomsResponse): Int {
        var size = value.unknownFields.size
        // Repeated message fields are not packed, so this counts a tag and a length prefix for
        // each payload; it must equal what encode writes.
        size += DisableConnectedRoomPayload.ADAPTER.asRepeated().encodedSizeWithTag(1,
            value.payloads)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: DisableConnectedRoomsResponse) {
        DisableConnectedRoomPayload.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.payloads)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so unknownFields go first here and land
      // last in the output, giving the same byte order as the forward encoder.
      override fun encode(writer: ReverseProtoWriter, `value`: DisableConnectedRoomsResponse) {
        writer.writeBytes(value.unknownFields)
        DisableConnectedRoomPayload.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.payloads)
      }

      override fun decode(reader: ProtoReader): DisableConnectedRoomsResponse {
        val payloads = mutableListOf<DisableConnectedRoomPayload>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each occurrence of tag 1 appends one element, so payload records spread through the
            // stream are collected in arrival order.
            1 -> payloads.add(DisableConnectedRoomPayload.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return DisableConnectedRoomsResponse(
          payloads = payloads,
          unknownFields = unknownFields
        )
      }

      // Redacts each payload with that payload's own adapter and drops the unknown bytes, which
      // can hold fields this schema does not describe.
      override fun redact(`value`: DisableConnectedRoomsResponse): DisableConnectedRoomsResponse =
          value.copy(
        payloads = value.payloads.redactElements(DisableConnectedRoomPayload.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
