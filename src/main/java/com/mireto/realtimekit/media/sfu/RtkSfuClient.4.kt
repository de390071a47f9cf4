package com.mireto.realtimekit.media.sfu

import com.mireto.media.webrtc.consumer.Consumer
import com.mireto.media.webrtc.consumer.ConsumerId
import com.mireto.media.webrtc.device.DeviceManager
import com.mireto.media.webrtc.producer.Producer
import com.mireto.media.webrtc.producer.ProducerId
import com.mireto.media.webrtc.producer.ProducerType
import com.mireto.media.webrtc.transport.MediaTransport
import com.mireto.realtimekit.controllers.MeetingComponents
import com.mireto.realtimekit.internal.callstats.CallStats
import com.mireto.realtimekit.media.sfu.audio.activity.AudioActivityReporter
import com.mireto.realtimekit.meta.MediaConnectionState
import com.mireto.realtimekit.meta.MeetingStateHolder
import com.mireto.realtimekit.participants.RtkParticipants
import com.mireto.realtimekit.self.SelfEventListener
import com.mireto.realtimekit.socket.handlers.SfuSocketHandler
import com.mireto.realtimekit.observability.RtkLogger
import callstats.models.AuthPayload
import webrtc.events.NodeType
import webrtc.events.WebRtcActionEvent
import media.RenegotiateRequest
import media.SessionDescription
import media.MediaRole
import media.edge.ProducerToggleRequest
import media.edge.ConsumerToggleRequest
import com.evtavia.webrtckmp.VideoTrack
import com.evtavia.webrtckmp.c_2
import com.evtavia.webrtckmp.c2_2
import com.evtavia.webrtckmp.r1_2
import com.evtavia.webrtckmp.z1_2
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal class RtkSfuClient(
    private val publishTransportConnectionChannel: Channel<Unit>,
    private val subscribeTransportConnectionChannel: Channel<Unit>,
    private val config: NodeType,
    private val supportsFallbackSfu: Boolean,
    private val participants: RtkParticipants,
    private val socketHandler: SfuSocketHandler,
    private val callStats: CallStats,
    private val mediaState: r1_2,
) : SfuClient, MeetingStateHolder {
    private val logTag = "RtkSfuClientImpl"

    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        RtkLogger.error("$logTag::coroutineExceptionHandler::$throwable")
    }
    /**
     * SupervisorJob keeps one failed child from cancelling its siblings, and failures are only
     * logged.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob() + coroutineExceptionHandler)
    private val backgroundScope = CoroutineScope(Dispatchers.Default + SupervisorJob() + coroutineExceptionHandler)

    private var device: DeviceManager? = null
    private var sendTransport: MediaTransport? = null
    private var recvTransport: MediaTransport? = null
    private val producerList = mutableListOf<ProducerId>()
    private val producers = mutableMapOf<ProducerType, Producer>()
    private val pendingProducerMap = mutableMapOf<ProducerType, Producer>()

    private val consumers = mutableMapOf<ConsumerId, Consumer>()
    private lateinit var controller: MeetingComponents

    /**
     * With no replay or buffer, values emitted while no collector is subscribed are lost.
     */
    private val eventFlow = MutableSharedFlow<WebRtcActionEvent>()
    override val webRtcEventFlow: MutableSharedFlow<WebRtcActionEvent>
        get() = eventFlow
    private lateinit var metadata: MediaConnectionState

    private var videoTrack: VideoTrack? = null
    private var audioActivityMonitor: AudioActivityReporter? = null

    /**
     * A null consumer is ignored. Stats registration runs asynchronously and may finish after the
     * consumer is stored.
     */
    private fun initConsumer(consumer: Consumer?) {
        if (consumer == null) {
            return
        }
        RtkLogger.warn("$logTag::initConsumer::${consumer.kind().name}")
        scope.launch {
            callStats.registerConsumer(consumer)
        }
        handleConsumer(consumer)
        // Consumers are keyed by id, so a second consumer with the same id replaces the first.
        consumers[consumer.id()] = consumer
    }

    private fun SelfEventListener.muteSelfAudio() {
        this.onAudioEnabledChanged(false)
    }

    private fun SelfEventListener.muteSelfVideo() {
        this.onScreenShareEnabledChanged(false)
    }

    /**
     * Sends the created answer back through the socket as a subscriber renegotiation and returns
     * it to the caller.
     */
    private suspend fun negotiate(transport: MediaTransport, offer: z1_2): z1_2 {
        val answer = transport.createAnswer(offer)
        // CF nodes are addressed by transport id, room and hive nodes by edge id; a null id is
        // sent as an empty string.
        val id = when (config) {
            NodeType.CF -> transport.transportId()
            NodeType.ROOM_NODE, NodeType.HIVE -> transport.edgeId()
        } ?: ""
        socketHandler.produce(
            RenegotiateRequest(
                id,
                SessionDescription(
                    MediaRole.SUBSCRIBER,
                    answer.f().toString().lowercase(),
                    answer.e()
                )
            )
        )
        return answer
    }

    private fun SelfEventListener.unmuteSelfVideo() {
        this.onScreenShareEnabledChanged(true)
    }

    private fun doNothing() {}

    /**
     * Needs controller to be set first; reading an unset lateinit property throws.
     */
    private fun configureCallStats() {
        callStats.authenticate(AuthPayload(controller.getMeetingInfo().getPeerId()))
        // Stats are reported every 7000 ms, that is every 7 seconds.
        callStats.setStatsInterval(7000L)
    }

    /**
     * Matching ignores case, so "Offer" and "OFFER" both give Offer; any other string gives null.
     */
    private fun parseSdpType(type: String): c2_2? {
        return when (type.lowercase()) {
            "offer" -> c2_2.Offer
            "answer" -> c2_2.Answer
            "pranswer" -> c2_2.Pranswer
            "rollback" -> c2_2.Rollback
            else -> null
        }
    }

    /**
     * Looks up the joined participant whose id equals this consumer's producer id; with no match
     * nothing is sent to the server and nothing is paused or resumed.
     */
    private fun Consumer.toggleConsumer(mute: Boolean, action: String) {
        val participant = this@RtkSfuClient.participants.getJoined().find {
            it.participantId() == this.producerId()
        } ?: run {
            RtkLogger.info("$logTag::toggleConsumer::$action::No participant found for consumer id ${this.id()}")
            return
        }
        val isAudioConsumer = this.track() is c_2
        val isVideoConsumer = this.track() is VideoTrack
        // Even if server-connection fails
        // We need to do client side cleanup
        try {
            val request = ConsumerToggleRequest(this.id(), mute)
            scope.launch {
                socketHandler.toggleConsumer(request)
            }
        } catch (e: Exception) {
            RtkLogger.error("$logTag: Error on toggling consumer ${this.id()} (mute=$mute): $e")
        }

        // Pause or resume runs in its own coroutine, so the local state changes even when the
        // server request fails.
        scope.launch {
            if (mute) this@toggleConsumer.pause() else this@toggleConsumer.resume()
        }

        // On mute every consumer whose track is not audio is treated as video, while on resume
        // only a real VideoTrack is handled.
        if (mute) {
            if (!isAudioConsumer) {
                // Only a Boolean true under "screenShare" marks a screen share; a missing or other
                // value counts as camera video.
                val isScreenShareConsumer = this.appData()?.get("screenShare") == true
                if (isScreenShareConsumer) {
                    // If the participant has left the joined list by now, this returns without
                    // notifying the participant controller.
                    val receivedParticipant =
                        this@RtkSfuClient.participants.getJoined().firstOrNull {
                            it.participantId() == participant.participantId()
                        } ?: return
                    controller.getParticipantController().onScreenShareStopped(
                        receivedParticipant
                    )
                } else {
                    controller.getParticipantController().onVideoStopped(participant)
                }
            }
        } else {
            if (isVideoConsumer) {
                val isScreenShareConsumer = this.appData()?.get("screenShare") == true
                if (isScreenShareConsumer) {
                    RtkLogger.warn("$logTag::toggleConsumer::Resume::screenShare")
                    val receivedParticipant =
                        this@RtkSfuClient.participants.getJoined().firstOrNull {
                            it.participantId() == participant.participantId()
                        } ?: return
                    receivedParticipant.setVideoTrack(this.track() as VideoTrack)
                    controller.getParticipantController()
                        .onScreenShareStarted(receivedParticipant)
                } else {
                    RtkLogger.warn("$logTag::toggleConsumer::Resume::camTrack")
                    controller.getParticipantController()
                        .updateVideoTrack(participant, this.track() as VideoTrack)
                }
            }
        }
    }

    private suspend fun toggleProducer(type: ProducerType, pause: Boolean) {
        RtkLogger.warn("$logTag::toggleProducer::$type::pause=$pause")
        val action = if (pause) "pause" else "resume"
        val producer = getProducers()[type]
        if (producer == null) {
            RtkLogger.warn("$logTag: $action: could not find ${type.name} producer")
            return
        }

        // Asking for the state the producer already has returns early, so the audio monitor and
        // the server are not touched twice.
        if (!pause) {
            if (!producer.isPaused()) {
                RtkLogger.warn("$logTag: $action: ${type.name} producer already resumed")
                return
            }
            producer.resume()
            if (type == ProducerType.MIC) {
                audioActivityMonitor?.start()
            }
        } else {
            if (producer.isPaused()) {
                RtkLogger.warn("$logTag: $action: ${type.name} producer already paused")
                return
            }
            producer.pause()
            if (type == ProducerType.MIC) {
                audioActivityMonitor?.stop()
            }
        }
        // forward producer to server
        val resolved = ProducerToggleRequest(producerId = producer.getId(), pause = pause)
        socketHandler.toggleProducer(resolved)
    }

    private fun SelfEventListener.muteSelfAudioOn() {
        this.onAudioEnabledChanged(true)
    }

    private fun SelfEventListener.restoreSelfVideo() {
        this.onScreenShareEnabledChanged(true)
    }
}
