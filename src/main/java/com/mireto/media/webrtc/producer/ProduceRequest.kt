package com.mireto.media.webrtc.producer

import com.mireto.media.Codec

import com.evtavia.webrtckmp.MediaStream
import com.evtavia.webrtckmp.MediaStreamTrack
import com.evtavia.webrtckmp.RtpEncodingParameters

/** What the SFU client asks a sending transport to produce. */
class ProduceRequest(
    val track: MediaStreamTrack?,
    val stream: MediaStream = MediaStream(),
    val encodings: List<RtpEncodingParameters>? = null,
    val codecOptions: List<Codec>? = null,
    val paused: Boolean? = null,
    val stopTracks: Boolean? = null,
    val zeroRtpOnPause: Boolean? = null,
    val appData: Map<String, Any?>? = null,
)
