package callstats.models

import com.mireto.media.webrtc.consumer.ConsumerId
import com.mireto.media.webrtc.producer.ProducerId

/**
 * Starts empty: both nullable sections are null, every map is empty and both stale flags are
 * false. copy() shares the same map instances, so edits through a copy change the original.
 */
data class ParsedRTCStats(
    var transport: WebRtcTransportStats? = null,
    var candidatePair: CandidatePairStats? = null,
    val outboundVideoRtp: MutableMap<String, OutboundVideoRtp> = mutableMapOf(),
    val inboundVideoRtp: MutableMap<String, InboundVideoRtp> = mutableMapOf(),
    val outboundAudioRtp: MutableMap<String, OutboundAudioStreamStats> = mutableMapOf(),
    val inboundAudioRtp: MutableMap<String, InboundAudioRtp> = mutableMapOf(),
    val remoteInboundRtp: MutableMap<String, RemoteInboundStreamStats> = mutableMapOf(),
    val producerStreamMap: MutableMap<ProducerId, ParsedProducerStats> = mutableMapOf(),
    val consumerStreamMap: MutableMap<ConsumerId, ParsedConsumerStats> = mutableMapOf(),
    var staleProducerStreamMap: Boolean = false,
    var staleConsumerStreamMap: Boolean = false,
)
