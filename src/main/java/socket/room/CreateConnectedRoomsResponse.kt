/*
 * Holds a proto3 message with one repeated list of CreateRoomResponsePayload entries and converts
 * it to and from wire bytes through the companion ADAPTER. Decoding appends each tag-1 entry, in
 * wire order, to a mutable list and keeps every other tag as raw unknownFields bytes. The
 * constructor then stores the list through immutableCopyOf. Encoding writes the payloads first and
 * the kept unknown bytes after them, so unrecognized fields survive a decode and encode round
 * trip. equals, hashCode and copy all take both payloads and unknownFields into account.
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

/**
 * The server's response carrying the payloads of the created connected rooms.
 */
public class CreateConnectedRoomsResponse(
  payloads: List<CreateRoomResponsePayload> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CreateConnectedRoomsResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "socket.room.CreateRoomResponsePayload#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * Stored through immutableCopyOf, so the exposed list can't be mutated through this property. An
   * empty list writes nothing under tag 1.
   */
  public val payloads: List<CreateRoomResponsePayload> = immutableCopyOf("payloads", payloads)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CreateConnectedRoomsResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (payloads != other.payloads) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in super.hashCode, and 0 means not yet computed, so a message whose hash
    // really is 0 is recomputed on every call.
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
    // An empty list is left out, so a default message prints as "CreateConnectedRoomsResponse{}".
    if (payloads.isNotEmpty()) result += """payloads=$payloads"""
    return result.joinToString(prefix = "CreateConnectedRoomsResponse{", separator = ", ", postfix =
        "}")
  }

  public fun copy(payloads: List<CreateRoomResponsePayload> = this.payloads, unknownFields: ByteString
      = this.unknownFields): CreateConnectedRoomsResponse = CreateConnectedRoomsResponse(payloads,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CreateConnectedRoomsResponse> = object : ProtoAdapter<CreateConnectedRoomsResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      CreateConnectedRoomsResponse::class, 
      "type.googleapis.com/socket.room.CreateConnectedRoomsResponse", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(value: CreateConnectedRoomsResponse): Int {
        var size = value.unknownFields.size
        // The repeated adapter counts a tag and a length prefix for each element, so an empty list
        // adds 0 here.
        size += CreateRoomResponsePayload.ADAPTER.asRepeated().encodedSizeWithTag(1, value.payloads)
        return size
      }

      override fun encode(writer: ProtoWriter, value: CreateConnectedRoomsResponse) {
        CreateRoomResponsePayload.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.payloads)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end backwards, so these steps run in the
      // opposite order to the forward encode and give the same bytes: payloads first, unknown
      // fields last.
      override fun encode(writer: ReverseProtoWriter, value: CreateConnectedRoomsResponse) {
        writer.writeBytes(value.unknownFields)
        CreateRoomResponsePayload.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.payloads)
      }

      override fun decode(reader: ProtoReader): CreateConnectedRoomsResponse {
        val payloads = mutableListOf<CreateRoomResponsePayload>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each occurrence of tag 1 adds one payload, so repeated entries keep their wire order
            // and none is merged or dropped.
            1 -> payloads.add(CreateRoomResponsePayload.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return CreateConnectedRoomsResponse(
          payloads = payloads,
          unknownFields = unknownFields
        )
      }

      // Each payload is redacted by its own adapter and the list keeps its length. Only the
      // unknown bytes are cleared.
      override fun redact(value: CreateConnectedRoomsResponse): CreateConnectedRoomsResponse =
          value.copy(
        payloads = value.payloads.redactElements(CreateRoomResponsePayload.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
