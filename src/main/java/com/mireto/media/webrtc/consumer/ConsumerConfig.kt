package com.mireto.media.webrtc.consumer

import com.evtavia.webrtckmp.MediaStreamTrackKind

/**
 * A consumer to create; producerId is the key its track arrives under (stream id or mid, see
 * MediaTransport.consumerCreationTask).
 */
data class ConsumerConfig(
    val id: ConsumerId,
    val trackId: String,
    val streamId: String,
    val screenShare: Boolean,
    val paused: Boolean,
    val kind: MediaStreamTrackKind,
    val publisherId: String,
    val producingTransportId: String,
    val codec: String,
    val producerId: String,
    val appData: MutableMap<String, Any?>,
)
