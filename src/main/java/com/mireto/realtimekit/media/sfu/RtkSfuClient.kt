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
import com.mireto.realtimekit.meta.PeerRole
import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.participants.RtkParticipants
import com.mireto.realtimekit.socket.handlers.SfuSocketHandler
import com.evtavia.webrtckmp.c_2
import com.evtavia.webrtckmp.q0_2
import com.evtavia.webrtckmp.r1_2
import com.evtavia.webrtckmp.t1_2
import com.evtavia.webrtckmp.u2_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.h1_2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import mediaevents.AudioStopped
import webrtc.events.NodeType
import webrtc.SfuMediaEvents
import webrtc.events.WebRtcActionEvent

internal class RtkSfuClient(
    private val sfu: NodeType,
    private val participants: RtkParticipants,
    private var controllerContainer: MeetingComponents,
    private val socketHandler: SfuSocketHandler,
    private val callStatsClient: CallStats
) : SfuClient, MeetingStateHolder {

    private val TAG = "${sfu.name}RealtimeKitSfuClient"

    private var device: DeviceManager? = null
    private var sendTransport: MediaTransport? = null
    private var recvTransport: MediaTransport? = null

    private var peerConnection: u2_2? = null
    private var audioTrack: c_2? = null
    private var onStateChanged: ((PeerRole, MediaConnectionState.TransportConnectionState) -> Unit)? = null
    private var audioActivityMonitor: AudioActivityReporter? = null

    /**
     * One dedicated thread runs every consumer event collector, so close handling and the removals
     * from consumers happen one at a time.
     */
    private val scope = CoroutineScope(newSingleThreadContext("RealtimeKitHive"))
    private val backgroundScope = CoroutineScope(h1_2.a())

    private val mediaState: r1_2 = t1_2.a()

    private val producerList = mutableListOf<ProducerId>()
    private val producers = mutableMapOf<ProducerType, Producer>()

    // Same map as producers
    private val pendingProducerMap = producers
    private val consumers = mutableMapOf<ConsumerId, Consumer>()

    // Same map as consumers
    private val consumers2 = consumers

    private val eventFlow = MutableSharedFlow<WebRtcActionEvent>()

    private val mutex = Mutex()
    private val semaphore = Semaphore(1)

    private var metadata: MediaConnectionState = MediaConnectionState.initial()

    private fun handleCloseConsumer(consumerId: ConsumerId) {
        val consumer = consumers[consumerId]
        if (consumer == null) {
            RtkLogger.error("$TAG::handleCloseConsumer::No consumer found for $consumerId")
            return
        }
        // The consumer is tied to its participant through peerId. Without a joined match, nothing
        // is stopped and the consumer stays in the map.
        val participant = participants.joined.find { it.id == consumer.peerId }
        if (participant == null) {
            RtkLogger.error("$TAG::handleCloseConsumer::No participant found for consumer id $consumerId")
            return
        }

        // Screen-share consumers are marked in appData. A screen-share audio consumer triggers no
        // media callback and is only dropped from the map.
        if (consumer.appData?.get("screenShare") == true) {
            if (consumer.kind == q0_2.Video) {
                // The participant is looked up again in the controller's own list, because the
                // screen-share track is cleared on that object.
                val screenShareParticipant = controllerContainer
                    .participants
                    .joined
                    .find { it.id == participant.id }
                    ?: return
                screenShareParticipant.screenShareTrack = null
                controllerContainer.mediaController.onScreenShareStopped(screenShareParticipant)
            }
        } else if (consumer.kind == q0_2.Video) {
            controllerContainer.mediaController.onVideoStopped(participant)
        } else {
            controllerContainer.mediaController.onAudioStopped(AudioStopped(participant.id))
        }
        // Removal comes after the media controller has been told the track stopped.
        consumers.remove(consumer.id)
    }

    /**
     * Each consumer gets its own collector in scope, and only a Close event acts on it.
     */
    private fun handleConsumer(consumer: Consumer) {
        RtkLogger.w("$TAG::handleConsumer::${consumer.kind.name}")
        consumer.events.onEach {
            if (it.type is SfuMediaEvents.Close) {
                handleCloseConsumer(consumer.id)
            }
        }.launchIn(scope)
    }

    // Follows the producer's events; on close it renegotiates if asked to, then drops the producer.
    private suspend fun handleProducer(
        producerType: ProducerType,
        producer: Producer,
        onClosed: () -> Unit
    ) {
        producer.events.collect {
            val type = it.type
            if (type !is SfuMediaEvents.Close) {
                if (type is SfuMediaEvents.TrackEnded) {
                    RtkLogger.w("$TAG: Producer Track ended for $producerType")
                    // A track ending on a non-CAM, non-MIC producer counts as closed. The producer
                    // still stays in producers until a Close event arrives.
                    if (producerType != ProducerType.CAM && producerType != ProducerType.MIC) {
                        onClosed()
                    }
                }
                return@collect
            }
            // The check above already proved this is Close, so the cast cannot fail.
            val close = it.type as SfuMediaEvents.Close
            if (close.renegotiation == null) {
                producers.remove(producerType)
                onClosed()
                return@collect
            }
            val renegotiation = close.renegotiation!!
            val offer = renegotiation.offer
            val cb = renegotiation.callback
            // The fallback text is used only in the log line.
            val reason = close.reason ?: "Reason not provided peepoSad"
            RtkLogger.w("$TAG: Producer Id = ${producer.id} closed with reason: $reason")

            // The mutex stops two closing producers from renegotiating at the same time. The
            // producer is dropped only after its renegotiation returns.
            mutex.withLock {
                renegotiateProducer(producer, offer, cb)
            }
            producers.remove(producerType)
            onClosed()
        }
    }
}
