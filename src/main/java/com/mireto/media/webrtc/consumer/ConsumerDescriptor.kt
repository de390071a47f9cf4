package com.mireto.media.webrtc.consumer

import com.mireto.media.webrtc.producer.ProducerId

/** One entry of the create_consumer answer on the events data channel. */
data class ConsumerDescriptor(
    val producerId: ProducerId,
    val consumerId: ConsumerId,
    val trackId: String,
    val streamId: String,
)
