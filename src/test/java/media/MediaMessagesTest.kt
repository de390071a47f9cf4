/*
 * Checks that Wire protobuf messages from the media, media.edge and media.node packages come back
 * unchanged after being encoded to bytes and decoded again. Each test builds a message with nested
 * messages, repeated fields or a map. It passes the message through roundTrip with that message
 * type's ADAPTER and compares the result to the original using Wire's field-by-field equality.
 */
package media

import com.squareup.wire.ProtoAdapter
import media.edge.ConsumePeerRequest
import media.edge.GeoLocation
import media.edge.PeerJoinRequest
import media.node.CreateConsumersResponse
import org.junit.Assert.assertEquals
import org.junit.Test

class MediaMessagesTest {
    /**
     * The same adapter both encodes and decodes, so any field the adapter drops or misreads makes
     * the result unequal to the input.
     */
    private fun <M> roundTrip(adapter: ProtoAdapter<M>, message: M): M = adapter.decode(adapter.encode(message))

    @Test
    fun transportRequestWithOfferAndProducersRoundTrips() {
        val request = CreateTransportRequest(
            consuming = false,
            force_tcp = false,
            description = SessionDescription(MediaRole.PUBLISHER, "offer", "v=0\r\n"),
            producers = listOf(ProducerPayload(kind = "video", paused = true, mid = "1", mime_type = "video/VP8")),
        )
        val decoded = roundTrip(CreateTransportRequest.ADAPTER, request)
        assertEquals(request, decoded)
        // Beyond equality, this reads a field through the decoded nested description and checks
        // the false force_tcp flag directly.
        assertEquals("offer", decoded.description!!.type)
        assertEquals(false, decoded.force_tcp)
    }

    @Test
    fun edgeJoinAndConsumeRequestsRoundTrip() {
        val join = PeerJoinRequest(
            display_name = "Ann", room_uuid = "room", prejoined = true,
            location = GeoLocation(latitude = 12.5f, longitude = 77.6f),
            capabilities = PeerRtpCapabilitites(sender = RtpCapabilitites(audio = RtpCapability(codecs = listOf("opus")))),
        )
        assertEquals(join, roundTrip(PeerJoinRequest.ADAPTER, join))

        val consume = ConsumePeerRequest(
            producing_peer_id = "peer", producer_id = "prod", paused = false,
            preferred_codec = PreferredCodec(video = "video/VP8"), simulcast = Simulcast(spatial_layer = 2),
        )
        assertEquals(consume, roundTrip(ConsumePeerRequest.ADAPTER, consume))
    }

    @Test
    fun nodeConsumerMapRoundTrips() {
        // The map's values are messages, keyed by consumer id.
        val response = CreateConsumersResponse(
            consumer_ids_map = mapOf("c1" to ProducerTrack(producer_id = "p1", kind = "audio", mid = "0")),
        )
        assertEquals(response, roundTrip(CreateConsumersResponse.ADAPTER, response))
    }
}
