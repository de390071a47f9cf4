package com.mireto.realtimekit.media.sfu

import com.mireto.media.webrtc.consumer.Consumer
import com.mireto.media.webrtc.consumer.ConsumerId
import com.mireto.media.webrtc.device.DeviceManager
import com.mireto.media.webrtc.device.StreamDirection
import com.mireto.media.webrtc.producer.Producer
import com.mireto.media.webrtc.producer.ProducerId
import com.mireto.media.webrtc.producer.ProducerType
import com.mireto.media.webrtc.transport.MediaTransport
import com.mireto.realtimekit.controllers.MeetingComponents
import com.mireto.realtimekit.internal.callstats.CallStats
import com.mireto.realtimekit.meta.MediaConnectionState
import com.mireto.realtimekit.meta.MediaConnectionState.TransportConnectionState
import com.mireto.realtimekit.meta.MeetingStateHolder
import com.mireto.realtimekit.meta.PeerRole
import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.socket.handlers.SfuSocketHandler
import com.evtavia.webrtckmp.c_2
import com.evtavia.webrtckmp.o0_2
import com.evtavia.webrtckmp.r1_2
import com.evtavia.webrtckmp.u2_2
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import network.models.IceServerData
import state.MeetingState
import state.WebRtcConnectionData

class RtkSfuClient(
    private val config: WebRtcConnectionData,
    private val socketHandler: SfuSocketHandler,
    private val callStats: CallStats,
    private val logTag: String,
    private val webRtc: r1_2,
) : SfuClient, MeetingStateHolder {

    private var device: DeviceManager? = null
    private var sendTransport: MediaTransport? = null
    private var recvTransport: MediaTransport? = null
    private var audioTrack: c_2? = null
    private var peerConnection: u2_2? = null
    private var eventListener: ((PeerRole, TransportConnectionState) -> Unit)? = null
    private val scope = CoroutineScope(CoroutineName(logTag) + Dispatchers.IO)
    private val backgroundScope = CoroutineScope(CoroutineName(logTag) + Dispatchers.Default)

    private val mediaState = MutableStateFlow(MeetingState())
    private val producerList = mutableListOf<ProducerId>()
    private val producers = mutableMapOf<ProducerType, Producer>()
    private val pendingProducerMap = mutableMapOf<ProducerType, Producer>()
    private val consumers = mutableMapOf<ConsumerId, Consumer>()

    private lateinit var controller: MeetingComponents

    private val mutex = Mutex()
    /**
     * Admits one holder at a time.
     */
    private val semaphore = Semaphore(1)
    private lateinit var metadata: MediaConnectionState

    override val onStateChanged: ((PeerRole, TransportConnectionState) -> Unit)? get() = eventListener

    override suspend fun unmuteSelfVideo(): Boolean {
        RtkLogger.warn("$logTag: unmuteSelfVideo")
        return try {
            // The track is created once and reused on later unmutes until something else clears
            // it.
            if (peerConnection == null) {
                peerConnection = controller.platform.cameraManager.createVideoTrack()
            }
            // Without publish permission, the steps below still mark self video as enabled and
            // attach the track locally; only the producer step and the stats report are skipped.
            if (canProduceVideo().not()) {
                RtkLogger.warn("$logTag: Not allowed to publish, skipping cam producer create/resume")
            } else {
                // An existing CAM producer is resumed through startRecording rather than created
                // again.
                if (producers.containsKey(ProducerType.CAM).not()) {
                    // Creation runs in a separate coroutine, so this method returns true before
                    // the producer exists, and failures inside setAnswer never reach the catch
                    // below.
                    scope.launch {
                        setAnswer(peerConnection)
                    }
                } else {
                    startRecording()
                }
                callStats.reportSessionState(true)
            }
            controller.self.selfParticipant.setVideoEnabled(true)
            controller.self.selfParticipant.setVideoTrack(peerConnection)
            controller.self.notifyListeners { selfListener -> restoreSelfVideo(selfListener) }
            controller.participants.updateParticipant(controller.self.selfParticipant)
            true
        } catch (e: Exception) {
            RtkLogger.errorWithException("$logTag: Error on unmuting self video", e)
            false
        }
    }

    override suspend fun connectTransports() {
        // Resume the mic producer
        toggleProducer(ProducerType.MIC, false)
    }

    override suspend fun resetVideoProducers(cameraTrack: o0_2?, screenTrack: o0_2?) {
        RtkLogger.warn("$logTag::resetVideoProducers::")

        // Each track is handled on its own; a null track leaves its producer untouched.
        if (cameraTrack != null) {
            setProducerPaused(ProducerType.CAM, false)
            setAnswer(cameraTrack)
        }
        if (screenTrack != null) {
            setProducerPaused(ProducerType.SCREENSHARE_VIDEO, false)
            renegotiate(screenTrack, null)
        }
    }

    override fun switchCamera(deviceId: String?) {
        // Does nothing when there is no track or it is disabled.
        if (peerConnection?.enabled == true) {
            controller.platform.cameraManager.switchCamera(deviceId)
        }
    }

    override fun toggleConsumer(consumer: Consumer, pause: Boolean) {
        val tag = if (pause) "Pause" else "Resume"

        val executor = controller.platform.executor
        RtkLogger.warn("$logTag::toggleConsumer::$tag::${consumer.id}")
        // The pause or resume is deferred until the executor is ready, then runs on the IO scope
        // without being awaited.
        executor.setOnReady {
            scope.launch { if (pause) consumer.pause() else consumer.resume() }
        }
    }

    override suspend fun closeConsumer(consumerId: ConsumerId, force: Boolean?) {
        RtkLogger.warn("$logTag::closeConsumer::$consumerId")
        // force is passed through unchanged, including null.
        closeConsumers(listOf(consumerId), force)
    }

    override suspend fun cleanupTransport() {
        // Close transports
        sendTransport?.let {
            RtkLogger.warn("$logTag: closing send transport")
            it.close()
        }
        recvTransport?.let {
            RtkLogger.warn("$logTag: closing receive transport")
            it.close()
        }
        // Nullify the transports
        sendTransport = null
        recvTransport = null
    }

    override suspend fun setupTransports(iceServersData: List<IceServerData>?) {
        // Only a null list triggers a fetch of meeting settings; an empty list is passed through
        // as is.
        val iceServers = iceServersData ?: controller.network.fetchMeetingSettings().iceServers
        // SEND is configured before RECV; if SEND throws, RECV is left unconfigured.
        configureDevice(StreamDirection.SEND, iceServers)
        configureDevice(StreamDirection.RECV, iceServers)
    }

    companion object

}
