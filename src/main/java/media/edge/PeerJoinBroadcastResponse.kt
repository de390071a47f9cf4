/*
 * Wraps one optional RoomParticipants value at tag 1 as an immutable proto3 message, with
 * unrecognised bytes kept in unknownFields. The companion ADAPTER sizes, writes and reads that
 * single field. equals, hashCode, toString, copy and redact all go through the same two
 * properties.
 */
package media.edge

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import okio.ByteString

/**
 * participant is OMIT_IDENTITY, so a null value is never written, and a decoded message without
 * tag 1 comes back with null.
 */
class PeerJoinBroadcastResponse(
  @field:WireField(
    tag = 1,
    adapter = "media.edge.RoomParticipants#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val participant: RoomParticipants? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PeerJoinBroadcastResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError and cannot be called from Kotlin; build changed messages with
   * copy.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PeerJoinBroadcastResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (participant != other.participant) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class, with 0 marking a hash not yet computed. If
    // unknownFields hashes to h and participant hashes to p, the result is h * 37 + p, and a null
    // participant counts as 0.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (participant?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // With a null participant nothing is added, so the message prints as
    // PeerJoinBroadcastResponse{}.
    if (participant != null) result += """participant=$participant"""
    return result.joinToString(prefix = "PeerJoinBroadcastResponse{", separator = ", ", postfix = "}")
  }

  fun copy(participant: RoomParticipants? = this.participant, unknownFields: ByteString = this.unknownFields): PeerJoinBroadcastResponse = PeerJoinBroadcastResponse(participant, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PeerJoinBroadcastResponse> = object : ProtoAdapter<PeerJoinBroadcastResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      PeerJoinBroadcastResponse::class, 
      "type.googleapis.com/media.edge.PeerJoinBroadcastResponse", 
      PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      override fun encodedSize(value: PeerJoinBroadcastResponse): Int {
        var size = value.unknownFields.size
        if (value.participant != null) size += RoomParticipants.ADAPTER.encodedSizeWithTag(1, value.participant)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PeerJoinBroadcastResponse) {
        if (value.participant != null) RoomParticipants.ADAPTER.encodeWithTag(writer, 1, value.participant)
        writer.writeBytes(value.unknownFields)
      }

      // Unknown bytes go in first because the reverse writer builds from the end backwards. That
      // leaves them after tag 1 in the finished bytes, as in the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: PeerJoinBroadcastResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.participant != null) RoomParticipants.ADAPTER.encodeWithTag(writer, 1, value.participant)
      }

      override fun decode(reader: ProtoReader): PeerJoinBroadcastResponse {
        var participant: RoomParticipants? = null
        // If tag 1 appears more than once, only the last decoded value is kept. Every other tag is
        // stored as unknown bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> participant = RoomParticipants.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PeerJoinBroadcastResponse(
          participant = participant,
          unknownFields = unknownFields
        )
      }

      // Redacts the nested participant through its own adapter and drops unknown bytes.
      override fun redact(value: PeerJoinBroadcastResponse): PeerJoinBroadcastResponse = value.copy(
        participant = value.participant?.let(RoomParticipants.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
