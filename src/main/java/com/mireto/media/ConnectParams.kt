/*
 * Carries a media engine's setup. It holds the transceiver direction, an optional ICE server list,
 * optional transport, bundle and RTCP-mux policies, and the suspending callback for each incoming
 * track. An optional free-form map rides along with them. The constructor fixes every value, and
 * each accessor returns what it was given.
 */
package com.mireto.media

import com.evtavia.webrtckmp.BundlePolicy
import com.evtavia.webrtckmp.IceServer
import com.evtavia.webrtckmp.IceTransportPolicy
import com.evtavia.webrtckmp.RtcpMuxPolicy
import com.evtavia.webrtckmp.RtpTransceiverDirection
import com.evtavia.webrtckmp.TrackEvent

/** What a media engine is set up with: its direction, ICE settings and the track callback. */
class ConnectParams(
    private val direction: RtpTransceiverDirection,
    private val iceServers: List<IceServer>?,
    private val iceTransportPolicy: IceTransportPolicy?,
    private val bundlePolicy: BundlePolicy?,
    private val rtcpMuxPolicy: RtcpMuxPolicy?,
    private val onTrack: suspend (TrackEvent) -> Unit,
    private val map: Map<String, Any?>? = null,
) {
    fun direction(): RtpTransceiverDirection = direction

    fun iceServers(): List<IceServer>? = iceServers

    fun iceTransportPolicy(): IceTransportPolicy? = iceTransportPolicy

    fun bundlePolicy(): BundlePolicy? = bundlePolicy

    fun rtcpMuxPolicy(): RtcpMuxPolicy? = rtcpMuxPolicy

    fun onTrack(): suspend (TrackEvent) -> Unit = onTrack

    fun map(): Map<String, Any?>? = map
}
