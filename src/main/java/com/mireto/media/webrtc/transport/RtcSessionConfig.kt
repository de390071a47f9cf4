/*
 * Groups optional ICE servers, RTC configuration, constraints, SDP semantics and extra settings
 * for one session; every field defaults to null.
 */
package com.mireto.media.webrtc.transport

import com.evtavia.webrtckmp.IceServer
import com.evtavia.webrtckmp.RtcConfiguration

class RtcSessionConfig(
    val iceServers: List<IceServer>? = null,
    val rtcOptions: RtcConfiguration? = null,
    val constraints: Map<String, Any?>? = null,
    val sdpSemantics: Any? = null,
    val extras: Map<String, Any?>? = null)
