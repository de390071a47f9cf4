package com.mireto.media.webrtc.producer

import com.evtavia.webrtckmp.MediaStreamTrack
import com.mireto.media.MediaEngine

/** A producer as its transport created it: ids, track, pause rules and the engine it sends on. */
class ProducerData(
    val id: ProducerId,
    val localId: String,
    val track: MediaStreamTrack,
    val stopTracks: Boolean,
    val paused: Boolean,
    val zeroRtpOnPause: Boolean,
    val engine: MediaEngine,
    val appData: Map<String, Any?>,
)
