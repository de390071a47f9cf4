package com.mireto.media.webrtc.transport

import com.evtavia.webrtckmp.BundlePolicy
import com.evtavia.webrtckmp.IceServer
import com.evtavia.webrtckmp.IceTransportPolicy
import com.evtavia.webrtckmp.RtcpMuxPolicy
import com.evtavia.webrtckmp.RtpTransceiverDirection

/** How a media transport is set up: its direction, a local id, app data and ICE settings. */
class TransportOptions(
    val direction: RtpTransceiverDirection,
    val localId: String? = null,
    val appData: Map<String, Any>? = null,
    val iceServers: List<IceServer>? = null,
    val iceTransportPolicy: IceTransportPolicy? = null,
    val bundlePolicy: BundlePolicy? = null,
    val rtcpMuxPolicy: RtcpMuxPolicy? = null,
)
