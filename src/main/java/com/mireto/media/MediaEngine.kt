/*
 * Defines the contract of a media engine over a WebRTC peer connection: sending tracks, pausing,
 * resuming and stopping reception by local id, ICE restarts and server updates, and stats. The
 * calls that change negotiation return a ConnectResult or ProduceResult, which carries a local
 * description and a callback for the server's answer. The base class keeps two insertion-ordered
 * maps, producer transceivers and consumer receivers, which subclasses and callers reach through
 * the getters.
 */
package com.mireto.media

import com.evtavia.webrtckmp.IceServer
import com.evtavia.webrtckmp.MediaStreamTrack
import com.evtavia.webrtckmp.PeerConnection
import com.evtavia.webrtckmp.RtcStatsReport
import com.evtavia.webrtckmp.RtpReceiver
import com.evtavia.webrtckmp.RtpTransceiver

abstract class MediaEngine {

    private val producerTransceivers: MutableMap<String, RtpTransceiver> = LinkedHashMap()
    private val consumerReceivers: MutableMap<String, RtpReceiver> = LinkedHashMap()

    abstract fun close()

    abstract suspend fun connect(): ConnectResult

    /**
     * Returns the live map itself, so callers' additions and removals change the engine's state.
     */
    fun getConsumers(): MutableMap<String, RtpReceiver> {
        return this.consumerReceivers
    }

    fun getProducers(): MutableMap<String, RtpTransceiver> {
        return this.producerTransceivers
    }

    abstract fun getName(): String

    abstract fun getPeerConnection(): PeerConnection

    abstract suspend fun getConsumerStats(localId: String): RtcStatsReport

    abstract suspend fun getProducerStats(localId: String): RtcStatsReport

    abstract suspend fun getStats(): RtcStatsReport

    abstract suspend fun init(params: ConnectParams)

    abstract suspend fun pauseReceiving(localId: String): ConnectResult

    abstract suspend fun replaceTrack(localId: String, track: MediaStreamTrack?)

    abstract suspend fun restartIce(): ConnectResult

    abstract suspend fun resumeReceiving(localId: String): ConnectResult

    abstract suspend fun send(options: ProduceParams): ProduceResult

    abstract suspend fun setMaxSpatialLayer(localId: String, spatialLayer: Long)

    abstract suspend fun setRtpEncodingParameters(localId: String, params: Any)

    abstract suspend fun stopReceiving(localId: String): ConnectResult

    abstract suspend fun stopSending(localId: String): ConnectResult

    abstract suspend fun updateIceServers(servers: List<IceServer>)
}
