/*
 * Carries a list of UpdateRoomRequestPayload entries as a proto3 message and moves it to and from
 * protobuf bytes through the companion ADAPTER. Each tag-1 record decodes into one list element,
 * in order. Other tags are preserved as unknownFields, and encoding writes the list followed by
 * those preserved bytes. Instances are immutable, and copy produces modified versions.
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

public class UpdateConnectedRoomsRequest(
  payloads: List<UpdateRoomRequestPayload> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<UpdateConnectedRoomsRequest, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "socket.room.UpdateRoomRequestPayload#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * Stored as an immutable copy, so later changes to the argument list leave the message
   * unchanged.
   */
  public val payloads: List<UpdateRoomRequestPayload> = immutableCopyOf("payloads", payloads)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UpdateConnectedRoomsRequest) return false
    // Checks unknown bytes first, then compares the lists element by element in order.
    if (unknownFields != other.unknownFields) return false
    if (payloads != other.payloads) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // An empty list hashes to 1 under the List contract, giving unknownFields.hashCode() * 37 +
      // 1; the total is cached unless it comes out 0.
      result = result * 37 + payloads.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out, so a default request prints UpdateConnectedRoomsRequest{}.
    if (payloads.isNotEmpty()) result += """payloads=$payloads"""
    return result.joinToString(prefix = "UpdateConnectedRoomsRequest{", separator = ", ", postfix =
        "}")
  }

  public fun copy(payloads: List<UpdateRoomRequestPayload> = this.payloads, unknownFields: ByteString =
      this.unknownFields): UpdateConnectedRoomsRequest = UpdateConnectedRoomsRequest(payloads,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UpdateConnectedRoomsRequest> = object :
        ProtoAdapter<UpdateConnectedRoomsRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      UpdateConnectedRoomsRequest::class, 
      "type.googleapis.com/socket.room.UpdateConnectedRoomsRequest", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(`value`: UpdateConnectedRoomsRequest): Int {
        var size = value.unknownFields.size
        // Sums one tagged, length-prefixed record per payload plus the unknown bytes. This must
        // equal what encode emits, because an enclosing message uses it as this message's length
        // prefix.
        size += UpdateRoomRequestPayload.ADAPTER.asRepeated().encodedSizeWithTag(1, value.payloads)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: UpdateConnectedRoomsRequest) {
        UpdateRoomRequestPayload.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.payloads)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: UpdateConnectedRoomsRequest) {
        // Unknown bytes go first because this writer builds output from the end, which leaves them
        // after the payloads in the final byte order.
        writer.writeBytes(value.unknownFields)
        UpdateRoomRequestPayload.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.payloads)
      }

      override fun decode(reader: ProtoReader): UpdateConnectedRoomsRequest {
        val payloads = mutableListOf<UpdateRoomRequestPayload>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Appends in arrival order; payload records need not be contiguous in the input.
            1 -> payloads.add(UpdateRoomRequestPayload.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return UpdateConnectedRoomsRequest(
          payloads = payloads,
          unknownFields = unknownFields
        )
      }

      // Runs each payload through its own adapter's redact and empties unknownFields; the list
      // length and order stay the same.
      override fun redact(`value`: UpdateConnectedRoomsRequest): UpdateConnectedRoomsRequest =
          value.copy(
        payloads = value.payloads.redactElements(UpdateRoomRequestPayload.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed version number used when the message goes through Java serialization.
    private const val serialVersionUID: Long = 0L
  }
}
