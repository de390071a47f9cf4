package com.mireto.realtimekit.media

import com.evtavia.webrtckmp.RtpEncodingParameters
import com.mireto.media.webrtc.consumer.Consumer
import com.mireto.media.webrtc.producer.ProducerInfo
import com.mireto.media.webrtc.producer.ProducerType
import com.mireto.media.webrtc.transport.MediaTransport
import com.mireto.realtimekit.controllers.Controller
import com.mireto.realtimekit.errors.RealtimeKitError
import com.mireto.realtimekit.events.RtkEvent
import com.mireto.realtimekit.media.sfu.RtkSfuClient
import com.mireto.realtimekit.media.sfu.SfuSession
import com.mireto.realtimekit.meta.MediaConnectionState
import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.socket.handlers.MediaNodeSocketHandler
import com.mireto.realtimekit.socket.handlers.SFUSocketHandler
import com.mireto.realtimekit.socket.socketservice.ChatSocketService
import com.mireto.realtimekit.socket.socketservice.MediaSocketService
import com.mireto.realtimekit.socket.socketservice.SocketDataListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import media.edge.PeerLeaveBroadcastResponse
import media.edge.PeerProducerToggleBroadcastResponse
import media.edge.PinPeerRequest
import webrtc.events.NodeType

/**
 * The meeting's media room: joins it over the socket (MediaNodeSocketHandler), runs the SFU client
 * (RtkSfuClient) that owns the transports, producers and consumers, follows the room's broadcasts
 * (peers joining and leaving, producers toggled, the peer pinned for everybody, the room ending)
 * and sends broadcast messages to the room or to chosen peers. As an SfuSession it hands the self
 * controller's media calls to the SFU client.
 */
internal class MediaRoomController(
    private val controller: Controller,
    private val sfu: NodeType,
) : MediaRoomClient, SfuSession {

    internal val logTag = "MediaRoomController::${sfu.name.lowercase()}"

    internal lateinit var sfuHandler: RtkSfuClient

    internal var roomJoined = false

    /**
     * MetaController.presetName returns the current peer id.
     */
    internal val selfPeerId: String get() = controller.meta.presetName

    internal val roomContext = RoomContext()

    inner class RoomContext {
        val participantController get() = controller.participantController
        val selfController get() = controller.self
    }

    private val socketEvents = when (sfu) {
        NodeType.HIVE, NodeType.ROOM_NODE -> ChatSocketService()
        NodeType.CF -> MediaSocketService()
    }

    private val roomSocketHandler by lazy {
        MediaNodeSocketHandler(
            controller.socketService, socketEvents, Json { ignoreUnknownKeys = true }, controller.meta, controller.network
        )
    }

    /**
     * Producers announced before the room is joined; consumed once the join completes.
     */
    private val collectedProducers = mutableListOf<ProducerInfo>()

    /**
     * Every remote producer known per peer, so a peer's media can be consumed again when the grid
     * shows it.
     */
    private val peerProducers = mutableMapOf<String, MutableList<ProducerInfo>>()

    override fun init() {
        sfuHandler = RtkSfuClient(
            sfu, controller.participants, SFUSocketHandler(controller.socketService, socketEvents), controller.callStats,
            logTag, controller.scope, CoroutineScope(Dispatchers.Default + SupervisorJob()), RtpEncodingParameters(),
            controller, MutableSharedFlow(), MediaConnectionState(
                MediaConnectionState.TransportConnectionState(), MediaConnectionState.TransportConnectionState()
            )
        )
        sfuHandler.init()
        controller.self.setSfuSession(this)
        roomSocketHandler.configure(
            onPeerJoinedBroadcast = listener { PeerJoinedContinuation(this, it).invoke() },
            onPeerProducerCreateBroadcast = listener { },
            onPeerProducerToggleBroadcast = listener { onPeerProducerToggle(it) },
            onSelectedPeer = listener { },
            onSelectedPeerDiff = listener { },
            onPeerLeaveBroadcast = listener {
                val peerId = PeerLeaveBroadcastResponse.ADAPTER.decode(it!!).participant_id
                // The peer's producers closed with it; a rejoin announces its new ones.
                peerProducers.remove(peerId)
                PeerLeaveContinuation(this, peerId).invoke()
            },
            onPeerProducerCloseBroadcast = listener { },
            onGlobalPeerPinBroadcast = listener { roomContext.participantController.onPinPeer(PinPeerRequest.ADAPTER.decode(it!!).peer_id.ifEmpty { null }) },
            onBroadcastMessage = listener { },
            onMediaRoomTerminationBroadcast = listener { MediaRoomTerminationContinuation(this).invoke() },
        )
    }

    private fun listener(block: suspend (ByteArray?) -> Unit) = SocketDataListener { _, _, data ->
        controller.scope.launch {
            try {
                block(data)
            } catch (e: Exception) {
                RtkLogger.warn("$logTag: Error in media room broadcast $e")
            }
        }
    }

    private suspend fun onPeerProducerToggle(payload: ByteArray?) {
        val toggle = PeerProducerToggleBroadcastResponse.ADAPTER.decode(payload!!)
        val producerState = toggle.producer_state ?: return
        if (toggle.participant_id == selfPeerId) {
            PeerProducerToggleSelfSyncContinuation(this).invoke()
            return
        }
        // The kept producer takes the new state, so consuming it again shows the peer's media as it is now.
        peerProducers[toggle.participant_id]?.replaceAll { if (it.id.value == producerState.producer_id) it.copy(paused = producerState.paused) else it }
        val consumer: Consumer = sfuHandler.consumers.values.find { it.producerId == producerState.producer_id } ?: return
        PeerProducerToggleConsumerContinuation(this, consumer, producerState).invoke()
    }

    /**
     * Before the join completes the producer is kept and consumed with the others afterwards.
     */
    internal suspend fun handleNewProducer(producer: ProducerInfo) {
        peerProducers.getOrPut(producer.publisherId) { mutableListOf() }.add(producer)
        if (!roomJoined) {
            collectedProducers.add(producer)
            return
        }
        PeerProducerCreateContinuation(this, producer).invoke()
    }

    /**
     * Completes the socket join; false when the media node did not confirm it.
     */
    private suspend fun joinMediaRoom(): Boolean {
        roomSocketHandler.completeJoinRoom() ?: return false
        roomJoined = true
        AddProducersContinuation(this, collectedProducers.toList()).invoke()
        collectedProducers.clear()
        return true
    }

    internal fun completeJoinRoom(continuation: Continuation<Any?>): Any? =
        (::joinMediaRoom as suspend () -> Any?).startCoroutineUninterceptedOrReturn(continuation)

    internal suspend fun terminateRoom() {
        roomJoined = false
        sfuHandler.cleanupTransport()
        controller.events.emit(RtkEvent.MeetingEnded)
    }

    override suspend fun joinRoom(onJoined: (() -> Unit)?, onError: ((RealtimeKitError) -> Unit)?) {
        try {
            // MetaController.meetingLink returns the room uuid.
            roomSocketHandler.joinRoom(controller.meta.meetingLink, controller.meta.displayName, false)
            sfuHandler.setupTransports(null)
            if (!joinMediaRoom()) {
                onError?.invoke(RealtimeKitError.JoinRoomFailedError("media room join not completed"))
                return
            }
            sfuHandler.configureCallStats()
            // The mic and camera on at the join (allowed before it) are shared, as their unmutes share them,
            // before the call opens to a tap.
            sfuHandler.refreshTracks()
            if (controller.self.selfParticipant.isAudioEnabled) sfuHandler.shareMic(sfuHandler.mediaStates.first)
            if (controller.self.selfParticipant.isVideoEnabled) sfuHandler.shareCam(sfuHandler.mediaStates.second)
            onJoined?.invoke()
        } catch (e: Exception) {
            RtkLogger.error("$logTag: Error on join room: $e")
            onError?.invoke(RealtimeKitError.JoinRoomFailedError(e.message))
        }
    }

    override suspend fun joinMediaRoomExt(refreshToken: Boolean) {
        var joinError: RealtimeKitError? = null
        joinRoom(null) { joinError = it }
        joinError?.let { throw IllegalStateException("$logTag: media room join failed: $it") }
    }

    override suspend fun leaveRoom() {
        sfuHandler.leaveCall()
        roomJoined = false
    }

    override suspend fun connect(authToken: String) {
        sfuHandler.setupTransports(null)
    }

    override suspend fun connectTransport(transport: MediaTransport) {
        transport.connect()
    }

    /**
     * Leaving the stage ("stageLeft") stops every producer of this peer.
     */
    override suspend fun setPreset(presetName: String) {
        ProducerType.entries.forEach { sfuHandler.removeProducer(it, true) }
    }

    /**
     * The grid shows the peer again: its known producers are consumed.
     */
    override suspend fun removeParticipant(peerId: String) {
        sfuHandler.handleNewConsumer(peerProducers[peerId].orEmpty())
    }

    override suspend fun addParticipants(peerIds: List<String>) {
        peerIds.forEach { removeParticipant(it) }
    }

    /**
     * The grid no longer shows the peer: its consumers are closed.
     */
    override suspend fun selectDevice(deviceId: String) {
        sfuHandler.cleanupConsumers(deviceId)
    }

    suspend fun broadcastMessage(type: String, payload: JsonObject) {
        roomSocketHandler.broadcastMessage(type, payload)
    }

    suspend fun sendMessageToPeers(type: String, peerIds: List<String>, payload: JsonObject) {
        roomSocketHandler.broadcastMessageToPeers(type, peerIds, payload)
    }

    override suspend fun startShareScreen() = sfuHandler.startShareScreen()

    override suspend fun connect() = sfuHandler.connectTransports()

    override suspend fun isConnected(): Boolean = sfuHandler.isConnected()

    override suspend fun stopShareScreen(shareId: String?): Boolean = sfuHandler.stopShareScreen(shareId)

    override suspend fun isCameraOn(): Boolean = sfuHandler.isCameraOn()

    override suspend fun isMicOn(): Boolean = sfuHandler.isMicOn()

    override suspend fun isRecording(): Boolean = sfuHandler.isRecording()

    override fun switchCamera(cameraId: String?) = sfuHandler.switchCamera(cameraId)

    override fun setConsumerEnabled(consumer: Consumer, enabled: Boolean) = sfuHandler.setConsumerEnabled(consumer, enabled)

    override suspend fun disconnect() = sfuHandler.disconnect()

    override suspend fun enableMic() = sfuHandler.enableMic()

    override suspend fun muteAll(): Boolean = sfuHandler.muteAll()

    override suspend fun startVideo(): Boolean = sfuHandler.startVideo()

    override suspend fun disableVideo(): Boolean = sfuHandler.disableVideo()

    override suspend fun unmuteAudio(): Boolean = sfuHandler.unmuteAudio()
}
