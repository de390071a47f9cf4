/*
 * Wraps a repeated list of DisableRoomPayload messages in one proto3 request and encodes or
 * decodes it with Wire. The constructor stores an immutable copy of the list. Equality, hashing
 * and printing go through that list plus the kept unknown bytes. The companion ADAPTER writes each
 * element as its own tag-1 record and reads the elements back in wire order. On redaction it
 * redacts each element and drops the unknown bytes.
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
import kotlin.jvm.JvmField
import okio.ByteString

public class DisableConnectedRoomsRequest(
  payloads: List<DisableRoomPayload> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DisableConnectedRoomsRequest, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "socket.room.DisableRoomPayload#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * Kept as an immutable copy, so later changes to the list the caller passed in do not reach this
   * message.
   */
  public val payloads: List<DisableRoomPayload> = immutableCopyOf("payloads", payloads)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; use copy to derive a changed request.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DisableConnectedRoomsRequest) return false
    if (unknownFields != other.unknownFields) return false
    // List equality compares element by element in order, so the same payloads in another order
    // make two requests unequal.
    if (payloads != other.payloads) return false
    return true
  }

  public override fun hashCode(): Int {
    // Cached in the base class, where zero means the hash has not been computed yet; it is filled
    // in on first use.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + payloads.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is skipped, so a request with no payloads and no other fields prints as
    // DisableConnectedRoomsRequest{}.
    if (payloads.isNotEmpty()) result += """payloads=$payloads"""
    return result.joinToString(prefix = "DisableConnectedRoomsRequest{", separator = ", ", postfix =
        "}")
  }

  public fun copy(
    payloads: List<DisableRoomPayload> = this.payloads,
    unknownFields: ByteString = this.unknownFields,
  ): DisableConnectedRoomsRequest = DisableConnectedRoomsRequest(payloads, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<DisableConnectedRoomsRequest> = object : ProtoAdapter<DisableConnectedRoomsRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      DisableConnectedRoomsRequest::class, 
      "type.googleapis.com/socket.room.DisableConnectedRoomsRequest", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      public override fun encodedSize(`value`: DisableConnectedRoomsRequest): Int {
        var size = value.unknownFields.size
        // asRepeated sizes each element with its own tag and length prefix, so an empty list adds
        // 0 and only the unknown bytes count.
        size += DisableRoomPayload.ADAPTER.asRepeated().encodedSizeWithTag(1, value.payloads)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: DisableConnectedRoomsRequest):
          Unit {
        DisableRoomPayload.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.payloads)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter,
          `value`: DisableConnectedRoomsRequest): Unit {
        writer.writeBytes(value.unknownFields)
        DisableRoomPayload.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.payloads)
      }

      public override fun decode(reader: ProtoReader): DisableConnectedRoomsRequest {
        val payloads = mutableListOf<DisableRoomPayload>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record appends one element, so the list keeps arrival order and keeps
            // duplicates; other tags are kept as unknown bytes.
            1 -> payloads.add(DisableRoomPayload.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return DisableConnectedRoomsRequest(
          payloads = payloads,
          unknownFields = unknownFields
        )
      }

      // Each element is redacted with its own adapter, while the list length and order stay the
      // same.
      public override fun redact(`value`: DisableConnectedRoomsRequest):
          DisableConnectedRoomsRequest = value.copy(
        payloads = value.payloads.redactElements(DisableRoomPayload.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
