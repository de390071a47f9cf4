/*
 * Holds a list of waiting-room requests as an immutable proto3 message and converts it to and from
 * wire bytes through the companion ADAPTER. Decoding gathers every tag-1 entry into the list and
 * keeps any other tag as raw unknownFields bytes. Encoding writes those bytes back after the list,
 * and equality and hashing also take them into account. Redaction maps each element through
 * WaitingRoomRequest's adapter and drops the unknown bytes.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString

class GetWaitingRoomRequests(
  requests: List<WaitingRoomRequest> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetWaitingRoomRequests, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "socket.room.WaitingRoomRequest#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * Copies the caller's list into an immutable list, so later changes to the list that was passed
   * in do not reach this message. An empty list means tag 1 is absent on the wire.
   */
  val requests: List<WaitingRoomRequest> = immutableCopyOf("requests", requests)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetWaitingRoomRequests) return false
    // Two messages with equal requests but different retained unknown bytes compare unequal.
    if (unknownFields != other.unknownFields) return false
    if (requests != other.requests) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // The inherited hashCode field caches the result, and 0 means not yet computed. A hash that
    // really is 0 is therefore recomputed on every call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + requests.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (requests.isNotEmpty()) result += """requests=$requests"""
    return result.joinToString(prefix = "GetWaitingRoomRequests{", separator = ", ", postfix = "}")
  }

  fun copy(requests: List<WaitingRoomRequest> = this.requests, unknownFields: ByteString =
      this.unknownFields): GetWaitingRoomRequests = GetWaitingRoomRequests(requests, unknownFields)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Calling this always throws AssertionError; make changed instances through the constructor or
   * copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GetWaitingRoomRequests> = object :
        ProtoAdapter<GetWaitingRoomRequests>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetWaitingRoomRequests::class, 
      "type.googleapis.com/socket.room.GetWaitingRoomRequests",
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(value: GetWaitingRoomRequests): Int {
        var size = value.unknownFields.size
        // Each element adds its own tag and length prefix. For example, two requests of 10 bytes
        // each give 2 × (1 tag byte + 1 length byte + 10) = 24 bytes.
        size += WaitingRoomRequest.ADAPTER.asRepeated().encodedSizeWithTag(1, value.requests)
        return size
      }

      override fun encode(writer: ProtoWriter, value: GetWaitingRoomRequests) {
        WaitingRoomRequest.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.requests)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end. Writing the unknown bytes first and the
      // list last therefore produces the same byte order as the forward encode above.
      override fun encode(writer: ReverseProtoWriter, value: GetWaitingRoomRequests) {
        writer.writeBytes(value.unknownFields)
        WaitingRoomRequest.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.requests)
      }

      override fun decode(reader: ProtoReader): GetWaitingRoomRequests {
        val requests = mutableListOf<WaitingRoomRequest>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each occurrence of tag 1 carries one element and is appended, so the list keeps the
            // order found in the input.
            1 -> requests.add(WaitingRoomRequest.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return GetWaitingRoomRequests(
          requests = requests,
          unknownFields = unknownFields
        )
      }

      // Each element is redacted by its own adapter, and the retained unknown bytes are discarded.
      override fun redact(value: GetWaitingRoomRequests): GetWaitingRoomRequests = value.copy(
        requests = value.requests.redactElements(WaitingRoomRequest.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
