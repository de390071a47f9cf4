/*
 * Models a protobuf message that reports a producer toggle for one participant: a participant id,
 * an optional producer state and an optional initiator id, plus any unknown fields. The companion
 * ADAPTER converts between bytes and instances, and encodedSize must count exactly what both
 * encode methods write, so a field change touches all three. participant_id follows proto3
 * identity rules and is skipped when empty, and producer_state is skipped when null.
 * initiator_participant_id has no OMIT_IDENTITY label, so an empty string is still written and
 * only null is left out. equals, hashCode, toString and copy all cover the same three fields plus
 * unknownFields.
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
import com.squareup.wire.`internal`.sanitize
import media.ProducerState
import okio.ByteString

public class PeerProducerToggleBroadcastResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "participantId",
  )
  public val participant_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "media.ProducerState#ADAPTER",
    schemaIndex = 1,
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "producerState",
  )
  public val producer_state: ProducerState? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 2,
    jsonName = "initiatorParticipantId",
  )
  public val initiator_participant_id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PeerProducerToggleBroadcastResponse,
    Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PeerProducerToggleBroadcastResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (participant_id != other.participant_id) return false
    if (producer_state != other.producer_state) return false
    if (initiator_participant_id != other.initiator_participant_id) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode caches the result and 0 means not yet computed, so a hash that works out to
    // exactly 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + participant_id.hashCode()
      // A null producer_state adds 0. With a running value of 2, this step gives 2 * 37 + 0 = 74.
      result = result * 37 + (producer_state?.hashCode() ?: 0)
      result = result * 37 + (initiator_participant_id?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // participant_id is always listed, even when empty, while the two optional fields appear only
    // when non-null. String values pass through sanitize before being joined.
    result += """participant_id=${sanitize(participant_id)}"""
    if (producer_state != null) result += """producer_state=$producer_state"""
    if (initiator_participant_id != null) result +=
        """initiator_participant_id=${sanitize(initiator_participant_id)}"""
    return result.joinToString(prefix = "PeerProducerToggleBroadcastResponse{", separator = ", ",
        postfix = "}")
  }

  public fun copy(
    participant_id: String = this.participant_id,
    producer_state: ProducerState? = this.producer_state,
    initiator_participant_id: String? = this.initiator_participant_id,
    unknownFields: ByteString = this.unknownFields,
  ): PeerProducerToggleBroadcastResponse =
      PeerProducerToggleBroadcastResponse(participant_id, producer_state, initiator_participant_id,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PeerProducerToggleBroadcastResponse> =
        object : ProtoAdapter<PeerProducerToggleBroadcastResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      PeerProducerToggleBroadcastResponse::class, 
      "type.googleapis.com/media.edge.PeerProducerToggleBroadcastResponse", 
      PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      public override fun encodedSize(`value`: PeerProducerToggleBroadcastResponse): Int {
        var size = value.unknownFields.size
        if (value.participant_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.participant_id)
        if (value.producer_state != null) size +=
            ProducerState.ADAPTER.encodedSizeWithTag(2, value.producer_state)
        // No null check is needed here because encodedSizeWithTag counts 0 for null. A non-null
        // empty string still costs a one-byte key and a one-byte zero length, 2 bytes in all,
        // which matches what encode writes.
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.initiator_participant_id)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: PeerProducerToggleBroadcastResponse): Unit {
        if (value.participant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.participant_id)
        if (value.producer_state != null) ProducerState.ADAPTER.encodeWithTag(writer, 2,
            value.producer_state)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.initiator_participant_id)
        // Unknown fields go last, so re-encoding a decoded message keeps the bytes it did not
        // recognize.
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter,
          `value`: PeerProducerToggleBroadcastResponse): Unit {
        // The reverse writer builds output back to front. Emitting unknown fields first and then
        // tags in descending order gives the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.initiator_participant_id)
        if (value.producer_state != null) ProducerState.ADAPTER.encodeWithTag(writer, 2,
            value.producer_state)
        if (value.participant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.participant_id)
      }

      public override fun decode(reader: ProtoReader): PeerProducerToggleBroadcastResponse {
        var participant_id: String = ""
        var producer_state: ProducerState? = null
        var initiator_participant_id: String? = null
        // A repeated tag overwrites the earlier value, so the last occurrence wins. An absent tag
        // leaves its default, so a missing tag 3 decodes to null rather than an empty string.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> participant_id = ProtoAdapter.STRING.decode(reader)
            2 -> producer_state = ProducerState.ADAPTER.decode(reader)
            3 -> initiator_participant_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PeerProducerToggleBroadcastResponse(
          participant_id = participant_id,
          producer_state = producer_state,
          initiator_participant_id = initiator_participant_id,
          unknownFields = unknownFields
        )
      }

      // Only producer_state goes through its adapter's redact, and unknown fields are dropped.
      // Both id strings are kept as they are.
      public override fun redact(`value`: PeerProducerToggleBroadcastResponse):
          PeerProducerToggleBroadcastResponse = value.copy(
        producer_state = value.producer_state?.let(ProducerState.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
