/*
 * Declares the SFU client on top of SfuSession: it sets up and connects WebRTC transports,
 * publishes local microphone, camera and screen tracks as producers keyed by ProducerType, and
 * receives remote media as consumers keyed by ConsumerId. Progress goes out through a
 * MutableSharedFlow of WebRtcActionEvent and a transport state listener per PeerRole. The two maps
 * give read-only views of the current producers and consumers.
 */
package com.mireto.realtimekit.media.sfu

import com.evtavia.webrtckmp.AudioStreamTrack
import com.evtavia.webrtckmp.MediaStreamTrack
import com.evtavia.webrtckmp.VideoStreamTrack
import com.mireto.media.webrtc.consumer.Consumer
import com.mireto.media.webrtc.consumer.ConsumerId
import com.mireto.media.webrtc.device.StreamDirection
import com.mireto.media.webrtc.producer.Producer
import com.mireto.media.webrtc.producer.ProducerInfo
import com.mireto.media.webrtc.producer.ProducerType
import com.mireto.realtimekit.meta.MediaConnectionState
import com.mireto.realtimekit.meta.MediaConnectionState.TransportConnectionState
import com.mireto.realtimekit.meta.PeerRole
import com.mireto.realtimekit.socket.handlers.MediaEdgeHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import network.models.IceServerData
import webrtc.events.WebRtcActionEvent

/**
 * Adds transport, producer and consumer control to SfuSession.
 */
interface SfuClient : SfuSession {

    val producers: Map<ProducerType, Producer>

    val consumers: Map<ConsumerId, Consumer>

    val webRtcEventFlow: MutableSharedFlow<WebRtcActionEvent>

    /**
     * First is the local audio track, second the local video track, and either side may be null.
     */
    val mediaStates: Pair<AudioStreamTrack?, VideoStreamTrack?>

    // onStateChanged comes from MeetingStateHolder (getOnStateChanged/setOnStateChanged).

    fun init()

    fun getSocketHandler(): MediaEdgeHandler

    fun getEvents(): MutableSharedFlow<WebRtcActionEvent>

    fun getState(): MediaConnectionState

    /**
     * The listener gets the PeerRole and its TransportConnectionState, and the parameter type also
     * accepts null in place of a listener.
     */
    fun setOnStateChanged(onStateChanged: ((peerRole: PeerRole, connectionState: TransportConnectionState) -> Unit)?)

    /**
     * iceServers may be null: the meeting settings are fetched then.
     */
    suspend fun setupTransports(iceServersData: List<IceServerData>? = null)

    /**
     * Unlike setupTransports, this call needs both the direction and a non-null ICE server list.
     */
    suspend fun createWebRtcTransport(direction: StreamDirection, iceServers: List<IceServerData>)

    suspend fun connectTransports()

    suspend fun cleanupTransport()

    suspend fun leaveCall()

    suspend fun refreshTracks()

    suspend fun shareMic(micTrack: MediaStreamTrack?)

    suspend fun shareCam(stream: MediaStreamTrack?)

    /**
     * Each of the two tracks may be passed as null on its own.
     */
    suspend fun shareScreen(screenShareVideoTrack: MediaStreamTrack?, screenShareAudioTrack: MediaStreamTrack?)

    suspend fun replaceTrack(type: ProducerType, track: MediaStreamTrack)

    suspend fun resetVideoProducers(cameraTrack: MediaStreamTrack?, screenTrack: MediaStreamTrack?)

    suspend fun startRecording()

    suspend fun toggleCamProducer()

    /**
     * stopTrack may be null, which leaves the track running.
     */
    fun removeProducer(type: ProducerType, stopTrack: Boolean?)

    fun disableMic()

    fun disableCam()

    fun disableScreenShare()

    suspend fun muteSelfAudio(): Boolean

    suspend fun unmuteSelfAudio(): Boolean

    suspend fun muteSelfVideo(): Boolean

    suspend fun unmuteSelfVideo(): Boolean

    /**
     * Takes a whole list of ProducerInfo, so several remote producers are handled in one call.
     */
    suspend fun handleNewConsumer(producerInfo: List<ProducerInfo>)

    fun toggleConsumer(consumer: Consumer, pause: Boolean)

    /**
     * force is optional; null when omitted.
     */
    suspend fun closeConsumer(consumerId: ConsumerId, force: Boolean? = null)

    /**
     * Batch form of closeConsumer, with the same optional force flag that defaults to null.
     */
    suspend fun closeConsumers(consumerIds: List<ConsumerId>, force: Boolean? = null)

    suspend fun cleanupConsumers()

    /**
     * A literal null argument still resolves to this overload, because the other cleanupConsumers
     * takes no parameters.
     */
    suspend fun cleanupConsumers(peerId: String?)
}
