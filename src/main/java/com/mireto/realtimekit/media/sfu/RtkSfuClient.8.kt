package com.mireto.realtimekit.media.sfu

import com.mireto.media.webrtc.consumer.Consumer
import com.mireto.media.webrtc.consumer.ConsumerId
import com.mireto.media.webrtc.consumer.ConsumerRequest
import com.mireto.media.webrtc.device.DeviceManager
import com.mireto.media.webrtc.producer.Producer
import com.mireto.media.webrtc.producer.ProducerId
import com.mireto.media.webrtc.producer.ProducerInfo
import com.mireto.media.webrtc.producer.ProducerType
import com.mireto.media.webrtc.transport.MediaTransport
import com.mireto.realtimekit.controllers.MeetingComponents
import com.mireto.realtimekit.internal.callstats.CallStats
import com.mireto.realtimekit.meta.MediaConnectionState
import com.mireto.realtimekit.meta.MeetingStateHolder
import com.mireto.realtimekit.meta.PeerRole
import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.participants.RtkParticipants
import com.mireto.realtimekit.socket.handlers.SfuSocketHandler
import com.evtavia.webrtckmp.r1_2
import com.evtavia.webrtckmp.u2_2
import com.evtavia.webrtckmp.c_2
import ec.BlockFunction2
import webrtc.events.NodeType
import webrtc.events.WebRtcActionEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.d0_2
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import media.edge.CloseConsumersRequest

class RtkSfuClient(
    private val config: NodeType,
    private val participants: RtkParticipants,
    private val socketHandler: SfuSocketHandler,
    private val callStats: CallStats,
    private val logTag: String,
    private val scope: CoroutineScope,
    private val backgroundScope: CoroutineScope,
    private val mediaState: r1_2,
    private var controller: MeetingComponents,
    private val eventFlow: d0_2<WebRtcActionEvent>,
    private var metadata: MediaConnectionState
) : SfuClient, MeetingStateHolder {
    /**
     * Contains all producer ids
     */
    private val producerList = mutableListOf<ProducerId>()

    /**
     * Holds at most one producer per ProducerType.
     */
    private val producers = mutableMapOf<ProducerType, Producer>()

    private val pendingProducerMap = mutableMapOf<ProducerType, Producer>()

    private var eventListener: BlockFunction2<PeerRole, MediaConnectionState.TransportConnectionState, Unit>? = null
    private var device: DeviceManager? = null
    private var recvTransport: MediaTransport? = null
    private var peerConnection: u2_2? = null
    private var audioTrack: c_2? = null

    override fun getSocketHandler(): SfuSocketHandler {
        return socketHandler
    }

    override suspend fun handleNewConsumer(producerInfo: List<ProducerInfo>) {
        // With no receive transport, or a closed one, nothing is consumed.
        val currentRecvTransport = recvTransport ?: return
        if (currentRecvTransport.isClosed()) {
            return
        }
        val consumerProducerIds = getConsumers().values.map { it.producerId }
        // Drop ids whose consumer no longer exists, so a producer whose consumer was closed can be
        // consumed again.
        producerList.removeAll { !consumerProducerIds.contains(it) }
        val consumerList =
            producerInfo.filter { !producerList.contains(it.producerId) }
        // Keep only producers that are neither pending nor already consumed. Duplicates inside
        // producerInfo are not removed here.
        val newConsumerProducerList =
            consumerList.filter { !consumerProducerIds.contains(it.producerId) }

        if (newConsumerProducerList.isEmpty()) {
            RtkLogger.info("$logTag::handleNewConsumer::No new producers to consume")
            return
        }
        // Ids are recorded before consume() runs, so a call that arrives while these requests are
        // still pending skips the same producers.
        producerList.addAll(newConsumerProducerList.map { it.producerId })
        try {
            val consumerRequestTasks = recvTransport!!.consume(newConsumerProducerList)
            consumerRequestTasks.forEach { consumerCreationTask ->
                backgroundScope.launch {
                    initConsumer(consumerCreationTask.await())
                }
            }
        } catch (throwable: Exception) {
            // Only ConsumerRequest failures are retried. Any other error is logged and the rest of
            // the batch is abandoned.
            if (throwable !is ConsumerRequest) {
                RtkLogger.error("$logTag: Unknown error on creating consumer: $throwable")
                return
            }
            // Retry the failed consumer once and wait for it directly
            val retryTask = recvTransport!!.retryConsumers(listOf(throwable)).first()
            try {
                initConsumer(retryTask.await())
            } catch (retryThrowable: Exception) {
                if (retryThrowable is ConsumerRequest) {
                    RtkLogger.error("$logTag: Failed to complete consumer creation task again $retryThrowable")
                } else {
                    RtkLogger.error("$logTag: Unknown error on creating consumer: $retryThrowable")
                }
            }
        }
    }

    override fun disableMic() {
        RtkLogger.info("$logTag::disableMic::")
        setProducerPaused(ProducerType.MIC, null)
    }

    override suspend fun closeConsumers(consumerIds: List<ConsumerId>, force: Boolean?) {
        RtkLogger.info("$logTag::closeConsumers::")
        val consumerIdList = mutableListOf<ConsumerId>()
        // Unknown ids are logged and skipped. If none are known, no request is sent and nothing is
        // closed.
        consumerIds.forEach {
            if (getConsumers()[it] == null) {
                RtkLogger.info("$logTag: CloseConsumer: Consumer Id = $it not found")
            } else {
                consumerIdList.add(it)
            }
        }
        val mutex = Mutex()
        var closeProvidedConsumers = true
        try {
            if (consumerIdList.isNotEmpty()) {
                val closeRequest = CloseConsumersRequest(
                    consumerIdList.map { it.value },
                )
                mutex.withLock {
                    socketHandler.toggleProducer(closeRequest)
                }
            }
        } catch (e: Exception) {
            RtkLogger.info("$logTag: Error on Closing Consumer: $e")
            // Consumers are still closed locally only when forced
            closeProvidedConsumers = force ?: false
        }
        // If the server request failed and force was not set, the local consumers stay open.
        if (!closeProvidedConsumers) {
            return
        }
        consumerIdList.forEach {
            getConsumers()[it]?.close("Manually closed")
        }
    }

    override fun getEvents(): d0_2<WebRtcActionEvent> = eventFlow

    override suspend fun muteSelfAudio(): Boolean {
        RtkLogger.info("$logTag::muteSelfAudio::")
        return try {
            // Audio is marked disabled locally even when the room has not been joined.
            if (!controller.getSelf().isRoomJoined) {
                RtkLogger.info("$logTag: Room not joined, not pausing mic producer")
            } else {
                leaveRoom()
                callStats.reportMediaState(false)
            }
            controller.getSelf().getSelfPeer().setAudioEnabled(false)
            controller.getSelf().emitEvent { emitAudioUpdate(it) }
            controller.getParticipants().updateParticipant(controller.getSelf().getSelfPeer())
            true
        } catch (e: Exception) {
            RtkLogger.errorWithException("$logTag: Error on muting self audio", e)
            false
        }
    }
}
