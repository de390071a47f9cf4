/*
 * Models a protobuf message that announces a producing transport for a participant: a participant
 * id, optional transport details and a repeated list of track subscriptions, plus unknown fields.
 * The constructor turns the subscription list into a read-only property. The companion ADAPTER
 * handles conversion: decode gathers fields into locals and builds one instance at the end,
 * encodedSize and the two encode methods cover the same fields, and redact recurses into the
 * nested messages. participant_id is omitted when empty, transport_details when null, and the list
 * adds nothing when empty. equals and hashCode include unknownFields, so instances that differ
 * only in unrecognized bytes are not equal.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import com.squareup.wire.`internal`.sanitize
import media.CreateTransportResponse
import okio.ByteString

public class PeerProducingTransportCreateBroadcastResponse(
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
    adapter = "media.CreateTransportResponse#ADAPTER",
    schemaIndex = 1,
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "transportDetails",
  )
  public val transport_details: CreateTransportResponse? = null,
  track_subscriptions: List<TrackSubscription> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PeerProducingTransportCreateBroadcastResponse,
    Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 3,
    adapter = "media.edge.TrackSubscription#ADAPTER",
    schemaIndex = 2,
    label = WireField.Label.REPEATED,
    jsonName = "trackSubscriptions",
  )
  /**
   * The argument passes through immutableCopyOf, so the property is read-only whatever list the
   * caller hands in, including the mutable list that decode builds.
   */
  public val track_subscriptions: List<TrackSubscription> =
      immutableCopyOf("track_subscriptions", track_subscriptions)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PeerProducingTransportCreateBroadcastResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (participant_id != other.participant_id) return false
    if (transport_details != other.transport_details) return false
    if (track_subscriptions != other.track_subscriptions) return false
    return true
  }

  override fun hashCode(): Int {
    // Reuses the value cached in super.hashCode, where 0 marks an empty cache. The combined hash
    // is worked out on the first call and stored for later calls.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + participant_id.hashCode()
      result = result * 37 + (transport_details?.hashCode() ?: 0)
      // A list's hash and equality depend on element order, so the same subscriptions in a
      // different order hash and compare differently.
      result = result * 37 + track_subscriptions.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """participant_id=${sanitize(participant_id)}"""
    if (transport_details != null) result += """transport_details=$transport_details"""
    // An empty subscription list is left out of the text entirely rather than printed as an empty
    // list.
    if (track_subscriptions.isNotEmpty()) result +=
        """track_subscriptions=$track_subscriptions"""
    return result.joinToString(prefix = "PeerProducingTransportCreateBroadcastResponse{", separator =
        ", ", postfix = "}")
  }

  public fun copy(
    participant_id: String = this.participant_id,
    transport_details: CreateTransportResponse? = this.transport_details,
    track_subscriptions: List<TrackSubscription> = this.track_subscriptions,
    unknownFields: ByteString = this.unknownFields,
  ): PeerProducingTransportCreateBroadcastResponse =
      PeerProducingTransportCreateBroadcastResponse(participant_id, transport_details,
      track_subscriptions, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PeerProducingTransportCreateBroadcastResponse> =
        object : ProtoAdapter<PeerProducingTransportCreateBroadcastResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      PeerProducingTransportCreateBroadcastResponse::class, 
      "type.googleapis.com/media.edge.PeerProducingTransportCreateBroadcastResponse", 
      PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      public override fun encodedSize(`value`: PeerProducingTransportCreateBroadcastResponse):
          Int {
        var size = value.unknownFields.size
        if (value.participant_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.participant_id)
        if (value.transport_details != null) size +=
            CreateTransportResponse.ADAPTER.encodedSizeWithTag(2, value.transport_details)
        // The repeated adapter gives each element its own tag 3 entry. An empty list contributes 0
        // bytes here and writes nothing in encode.
        size += TrackSubscription.ADAPTER.asRepeated().encodedSizeWithTag(3,
            value.track_subscriptions)
        return size
      }

      public override fun encode(writer: ProtoWriter,
          `value`: PeerProducingTransportCreateBroadcastResponse): Unit {
        if (value.participant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.participant_id)
        if (value.transport_details != null) CreateTransportResponse.ADAPTER.encodeWithTag(writer,
            2, value.transport_details)
        TrackSubscription.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.track_subscriptions)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter,
          `value`: PeerProducingTransportCreateBroadcastResponse): Unit {
        // The subscriptions are written before the single fields because the reverse writer emits
        // back to front, which leaves tag 3 after tags 1 and 2 in the final bytes, as in the
        // forward encode.
        writer.writeBytes(value.unknownFields)
        TrackSubscription.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.track_subscriptions)
        if (value.transport_details != null) CreateTransportResponse.ADAPTER.encodeWithTag(writer,
            2, value.transport_details)
        if (value.participant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.participant_id)
      }

      public override fun decode(reader: ProtoReader):
          PeerProducingTransportCreateBroadcastResponse {
        var participant_id: String = ""
        var transport_details: CreateTransportResponse? = null
        // Subscriptions accumulate in wire order. Each tag 3 occurrence appends one element,
        // unlike tags 1 and 2, where a repeat replaces the earlier value.
        val track_subscriptions = mutableListOf<TrackSubscription>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> participant_id = ProtoAdapter.STRING.decode(reader)
            2 -> transport_details = CreateTransportResponse.ADAPTER.decode(reader)
            3 -> track_subscriptions.add(TrackSubscription.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return PeerProducingTransportCreateBroadcastResponse(
          participant_id = participant_id,
          transport_details = transport_details,
          track_subscriptions = track_subscriptions,
          unknownFields = unknownFields
        )
      }

      // Transport details and each subscription are redacted through their own adapters, unknown
      // fields are cleared, and participant_id is kept. A null transport_details stays null, and
      // an empty list stays empty.
      public override fun redact(`value`: PeerProducingTransportCreateBroadcastResponse):
          PeerProducingTransportCreateBroadcastResponse = value.copy(
        transport_details = value.transport_details?.let(CreateTransportResponse.ADAPTER::redact),
        track_subscriptions =
            value.track_subscriptions.redactElements(TrackSubscription.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
