package com.mireto.media.webrtc.producer

/** A remote peer's producer as the server announces it; kind is "audio" or "video". */
data class ProducerInfo(
    val id: ProducerId,
    val publisherId: String,
    val codec: String,
    val kind: String,
    val paused: Boolean,
    val screenShare: Boolean,
    val transportId: String,
)
