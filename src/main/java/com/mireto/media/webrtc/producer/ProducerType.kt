package com.mireto.media.webrtc.producer

/** What a local producer sends. */
enum class ProducerType {
    MIC,
    CAM,
    SCREENSHARE_VIDEO,
    SCREENSHARE_AUDIO,
}
