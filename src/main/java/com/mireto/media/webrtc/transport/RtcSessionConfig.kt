package com.mireto.media.webrtc.transport

import com.evtavia.webrtckmp.t_2
import com.evtavia.webrtckmp.v_2

/**
 * Every field is optional and defaults to null when not given.
 */
class RtcSessionConfig(
    val iceServers: List<t_2>? = null,
    val rtcOptions: v_2? = null,
    val constraints: Map<String, Any?>? = null,
    val sdpSemantics: Any? = null,
    val extras: Map<String, Any?>? = null)
