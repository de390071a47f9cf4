package com.mireto.realtimekit.media.sfu

import com.mireto.media.webrtc.consumer.Consumer
import com.mireto.media.webrtc.consumer.ConsumerId
import com.mireto.media.webrtc.device.DeviceManager
import com.mireto.media.webrtc.device.StreamDirection
import com.mireto.media.webrtc.producer.Producer
import com.mireto.media.webrtc.producer.ProducerId
import com.mireto.media.webrtc.producer.ProducerType
import com.mireto.media.webrtc.transport.MediaTransport
import com.mireto.media.webrtc.transport.RtcSessionConfig
import com.mireto.realtimekit.controllers.MeetingComponents
import com.mireto.realtimekit.internal.callstats.CallStats
import com.mireto.realtimekit.meta.MediaConnectionState
import com.mireto.realtimekit.meta.MeetingStateHolder
import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.participants.RtkParticipants
import com.mireto.realtimekit.socket.handlers.SfuSocketHandler
import com.evtavia.webrtckmp.IceServer
import com.evtavia.webrtckmp.r1_2
import com.evtavia.webrtckmp.u2_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import network.models.IceServerData
import webrtc.events.NodeType
import webrtc.events.WebRtcActionEvent
import java.util.Locale

class RtkSfuClient(
    private val callStats: CallStats,
    private var controller: MeetingComponents,
    private val participants: RtkParticipants,
    private val socketHandler: SfuSocketHandler,
    logTag: String,
    private val scope: CoroutineScope,
    private val nodeType: NodeType
) : SfuClient, MeetingStateHolder {

    /**
     * A tag "X" with a node type named "ABC" yields "X::SFU::abc", so logs from different node
     * types stay distinguishable.
     */
    private val logTag = "$logTag::SFU::${nodeType.name.lowercase()}"

    // WebRTC State
    private var device: DeviceManager? = null
    private var recvTransport: MediaTransport? = null
    private var sendTransport: MediaTransport? = null
    private var peerConnection: u2_2? = null
    private val mediaState = r1_2()

    // Producers & Consumers
    private val producers: MutableMap<ProducerType, Producer> = mutableMapOf()
    private val pendingProducerMap: MutableMap<ProducerType, Producer> = mutableMapOf()
    private val consumerMap: MutableMap<ConsumerId, Consumer> = mutableMapOf()
    private val consumers2: MutableMap<ConsumerId, Consumer> = mutableMapOf()
    private val producerList = mutableListOf<ProducerId>()
    /**
     * Returns the live map behind a read-only type, not a snapshot.
     */
    override val consumers: Map<ConsumerId, Consumer> get() = consumers2

    private lateinit var eventFlow: SharedFlow<WebRtcActionEvent>
    private lateinit var metadata: MediaConnectionState
    private val semaphore = Semaphore(1)

    override suspend fun startRecording() {
        startProducer(ProducerType.CAM, false)
    }

    override suspend fun createWebRtcTransport(direction: StreamDirection, iceServers: List<IceServerData>) {
        try {
            val isConnected = when (direction) {
                StreamDirection.RECV -> recvTransport?.isConnected()
                StreamDirection.SEND -> sendTransport?.isConnected()
            } ?: false

            // A missing transport counts as not connected, so a new one is built. A connected one
            // makes this call a no-op.
            if (isConnected) {
                return
            }
            // Building params
            val inServers = iceServers.filter { !it.username.isNullOrBlank() }.map { server ->
                IceServer(
                    urls = listOf(server.url),
                    username = server.username!!,
                    password = server.credential!!
                )
            }
            // Only ICE servers with a non-blank username reach the config. For those, credential
            // is asserted non-null, so a missing credential throws and lands in the catch below.
            val params = RtcSessionConfig(inServers)
            val transport = when (direction) {
                StreamDirection.RECV -> device!!.createRecvTransport(params)
                StreamDirection.SEND -> device!!.createSendTransport(params)
            }
            transport.connect()
            // let's handle normal listeners
            handleTransport(transport, direction == StreamDirection.RECV)
            // The transport is stored, and handed to call stats, only after waitReady returns. If
            // connect or waitReady throws, the field keeps its previous value.
            transport.waitReady()
            when (direction) {
                StreamDirection.RECV -> {
                    callStats.setConsumerTransport(transport)
                    recvTransport = transport
                }

                StreamDirection.SEND -> {
                    callStats.setProducerTransport(transport)
                    sendTransport = transport
                }
            }
            RtkLogger.debug("$logTag: ${direction.name} transport created with ID = ${transport.getTransportId()}")
        } catch (throwable: Exception) {
            val directionName = direction.name.lowercase(Locale.ROOT)
            RtkLogger.error("$logTag: Error on creating $directionName transport: $throwable")
        }
    }

    override fun disableCam() {
        RtkLogger.warn("$logTag::disableCam::")
        // Null stopTrack leaves the camera track running.
        removeProducer(ProducerType.CAM, null)
    }

    override suspend fun stopShareScreen(eTag: String?): Boolean {
        return withContext(scope.coroutineContext) {
            // The single permit serialises this with every other holder of semaphore.
            semaphore.withPermit {
                // Check if screen share is active
                if (controller.self.session.screenTrack == null) {
                    return@withPermit false
                }
                val track = controller.self.session.screenTrack
                track?.stop()
                // Close screen share producer
                val producer = producers[ProducerType.SCREENSHARE_VIDEO]
                // A null eTag is sent as an empty string.
                producer?.stop(eTag.orEmpty())
                controller.self.onScreenShareStopped()
                true
            }
        }
    }

    /**
     * Throws if metadata was never assigned.
     */
    override fun getState(): MediaConnectionState = metadata

    override fun removeProducer(type: ProducerType, stopTrack: Boolean?) {
        RtkLogger.warn("$logTag::removeProducer::$type::stopTrack? $stopTrack")
        val producer = producers[type]
        if (producer != null) {
            // Only true stops the track; null and false leave it running.
            stopTrack?.let {
                if (it) {
                    producer.track.stop()
                }
            }
            // Removal runs later in scope, so producers may still hold this entry when the method
            // returns.
            scope.launch {
                removeProducerHandler(producer)
            }
        } else {
            RtkLogger.warn("$logTag: Producer type = $type not found")
        }
    }

}
