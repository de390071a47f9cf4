package com.mireto.media.webrtc.device

import com.mireto.media.Codec

/** What a media device is set up with: the codecs its transports may use. */
class DeviceConfig(
    val codecs: List<Codec>,
)
