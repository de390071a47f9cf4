package com.mireto.media.webrtc.consumer

import com.evtavia.webrtckmp.MediaStreamTrackKind

/** What the server says about a consumer it created for one producer. */
data class ConsumerParams(
    val consumerId: ConsumerId,
    val trackId: String,
    val streamId: String,
    val screenShare: Boolean,
    val paused: Boolean,
    val kind: MediaStreamTrackKind,
    val producingTransportId: String,
    val publisherId: String,
    val codec: String,
)
