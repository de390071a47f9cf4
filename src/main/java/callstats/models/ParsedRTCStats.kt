/*
 * Mutable holder for one parsed WebRTC stats snapshot, with nullable transport and candidate-pair
 * entries, string-keyed RTP stream maps, and producer- and consumer-keyed per-stream maps.
 */
package callstats.models

import com.mireto.media.webrtc.consumer.ConsumerId
import com.mireto.media.webrtc.producer.ProducerId

/**
 * Every field has a default, so an empty instance starts with null transport and candidate pair,
 * empty maps and both stale flags false; the maps are mutable and can be filled in place.
 */
data class ParsedRTCStats(
    var transport: WebRtcTransportStats? = null,
    var candidatePair: CandidatePairStats? = null,
    val outboundVideoRtpView: MutableMap<String, OutboundVideoRtp> = mutableMapOf(),
    val inboundVideoRtpView: MutableMap<String, InboundVideoRtp> = mutableMapOf(),
    val outboundAudioRtpView: MutableMap<String, OutboundAudioStreamStats> = mutableMapOf(),
    val inboundAudioRtpView: MutableMap<String, InboundAudioRtp> = mutableMapOf(),
    val remoteInboundRtpView: MutableMap<String, RemoteInboundStreamStats> = mutableMapOf(),
    val producerStreamMapView: MutableMap<ProducerId, ParsedProducerStats> = mutableMapOf(),
    val consumerStreamMapView: MutableMap<ConsumerId, ParsedConsumerStats> = mutableMapOf(),
    var staleProducerStreamMap: Boolean = false,
    var staleConsumerStreamMap: Boolean = false,
)
