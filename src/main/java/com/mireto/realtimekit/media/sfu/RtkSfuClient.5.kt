package com.mireto.realtimekit.media.sfu

import com.mireto.media.webrtc.consumer.Consumer
import com.mireto.media.webrtc.consumer.ConsumerId
import com.mireto.media.webrtc.device.DeviceManager
import com.mireto.media.webrtc.producer.ProduceRequest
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
import com.mireto.realtimekit.meta.SessionState
import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.participants.RtkParticipants
import com.mireto.realtimekit.socket.handlers.SfuSocketHandler
import com.mireto.realtimekit.stage.StageStatus
import com.evtavia.webrtckmp.c_2
import com.evtavia.webrtckmp.u2_2
import com.evtavia.webrtckmp.x1_2
import webrtc.events.ConnectionState
import webrtc.events.NodeType
import webrtc.events.WebRtcActionEvent
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.d0_2
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import meeting.MeetingType
import sdp.SdpExt
import sdp.SdpMid
import sdp.SdpSession

internal class RtkSfuClient(
    private val config: NodeType,
    private val participants: RtkParticipants,
    private val socketHandler: SfuSocketHandler,
    private val callStats: CallStats,
    private val logTag: String,
    private val scope: CoroutineScope,
    private val backgroundScope: CoroutineScope,
    private var controller: MeetingComponents,
    private val events: d0_2<WebRtcActionEvent>,
) : SfuClient, MeetingStateHolder {

    /**
     * Read in updateMeta without any check, so it must be assigned before the first state change
     * arrives or that call throws.
     */
    private lateinit var metadata: MediaConnectionState

    private var device: DeviceManager? = null
    private var sendTransport: MediaTransport? = null
    private var recvTransport: MediaTransport? = null
    private var audioTrack: c_2? = null

    // Keep a reference to current audio activity reporter
    private var audioActivityMonitor: AudioActivityReporter? = null

    private val consumers: MutableMap<ConsumerId, Consumer> = ConcurrentHashMap()
    private val producers: MutableMap<ProducerType, Producer> = ConcurrentHashMap()
    private val pendingProducerMap: MutableMap<ProducerType, Producer> = ConcurrentHashMap()
    private val producerList: MutableList<ProducerId> = CopyOnWriteArrayList()

    private val disconnectMutex = Mutex()

    /**
     * A single permit, so at most one holder at a time.
     */
    private val transportSemaphore = Semaphore(permits = 1)
    private var peerConnection: u2_2? = null

    // Update metadata for the transport direction and notify the listener
    private fun updateMeta(
        direction: x1_2,
        connectionState: ConnectionState,
        reconnecting: Boolean = false
    ) {
        // Only SendOnly and RecvOnly map to a role. Any other direction returns before metadata or
        // the listener is touched.
        val role = when (direction) {
            x1_2.SendOnly -> PeerRole.PRODUCING
            x1_2.RecvOnly -> PeerRole.CONSUMING
            else -> return
        }

        val meta = metadata
        val oldState = when (role) {
            PeerRole.CONSUMING -> meta.consuming
            PeerRole.PRODUCING -> meta.producing
        }
        // The reconnected flag turns true only on reaching Connected from RECONNECTING. A
        // Connected from any other state clears it, and every non-Connected state carries the
        // previous flag forward.
        val reconnected = when (connectionState) {
            ConnectionState.Connected -> oldState.state == SessionState.RECONNECTING
            else -> oldState.reconnected
        }
        // When reconnecting is true, the stored state is RECONNECTING whatever connectionState
        // says, so the next Connected marks this side as reconnected.
        val newState = MediaConnectionState.TransportConnectionState(
            if (!reconnecting) connectionState.toMetaState() else SessionState.RECONNECTING,
            reconnected
        )
        // Only the side for this role is replaced, and the other side is copied from the snapshot
        // read above.
        metadata = when (role) {
            PeerRole.CONSUMING -> MediaConnectionState(newState, meta.producing)
            PeerRole.PRODUCING -> MediaConnectionState(meta.consuming, newState)
        }
        // The listener runs after metadata is reassigned, so reading it back from the callback
        // gives the new state.
        onStateChanged?.invoke(role, newState)
    }

    /**
     * This merges SDP extension ids from source to the target SDP record
     */
    private fun mergeSdp(sourceSdp: String, targetSdp: String): String {
        val sourceData = SdpSession(sourceSdp)
        val targetData = SdpSession(targetSdp)
        // Maps each source mid to its extension URI-to-id table. Sections with no mid or no
        // extensions are left out, so their target sections pass through unchanged.
        val mids = mutableMapOf<SdpMid, Map<String, Any>>()
        sourceData.run {
            mediaSections.mapNotNull { io ->
                val mid = io.host ?: return@mapNotNull null
                val links = mutableMapOf<String, Any>()
                sourceData.run {
                    io.links.map { exts ->
                        links[exts.uriValue] = exts.valueOf
                    }
                }
                if (links.isNotEmpty()) {
                    mids[SdpMid.of(mid)] = links
                }
            }
        }
        return targetData.run {
            // Target extensions take the source id for the same URI on the same mid, and URIs the
            // source lacks keep their target id. For example, if source mid 0 gives a URI id 3 and
            // the target gives it 5, the result uses 3.
            mediaSections.map { targetIo ->
                targetIo.host?.let { targetMid ->
                    mids[SdpMid.of(targetMid)]?.let { sourceIo ->
                        if (targetIo.links.isNotEmpty()) run {
                            val links = targetIo.links
                            targetIo.setLinks(
                                links.map { ext ->
                                    val uri = ext.uriValue
                                    if (sourceIo.contains(uri)) {
                                        val value = (sourceIo[uri] as Number).toLong()
                                        SdpExt(value, ext.directionOrNull, ext.encryptUriOrNull, uri, ext.configOrNull)
                                    } else {
                                        ext
                                    }
                                }.toMutableList()
                            )
                        }
                    }
                }
            }
            toSdpString()
        }
    }

    private fun canProduceAudio(): Boolean {
        // Not having joined the room blocks production even for an on-stage participant.
        if (!controller.self.isRoomJoined) return false

        // Check if in webinar/livestream and if participant is on stage
        val meetingType = controller.meta.meetingType
        // In webinars and livestreams being on stage allows audio regardless of the audio
        // permission.
        if ((meetingType == MeetingType.WEBINAR || meetingType == MeetingType.LIVESTREAM) &&
            controller.self.selfParticipant.stageStatus == StageStatus.ON_STAGE
        ) return true

        // Otherwise the audio permission decides
        return controller.self.selfParticipant.permissions.media.canProduceAudio
    }

    private fun canProduceVideo(): Boolean {
        if (!controller.self.isRoomJoined) return false

        // Check if in webinar/livestream and if participant is on stage
        val meetingType = controller.meta.meetingType
        if ((meetingType == MeetingType.WEBINAR || meetingType == MeetingType.LIVESTREAM) &&
            controller.self.selfParticipant.stageStatus == StageStatus.ON_STAGE
        ) return true

        // Otherwise the video permission decides
        return controller.self.selfParticipant.permissions.media.canProduceVideo
    }

    private suspend fun createProducer(
        type: ProducerType,
        options: ProduceRequest,
        onDisconnect: () -> Unit
    ): Producer? {
        RtkLogger.info("$logTag::createProducer::${type.name}")

        // Check transport state
        if (sendTransport == null || sendTransport!!.isClosed) {
            RtkLogger.info("$logTag: cannot create producer, transport closed")
            return null
        }

        // Any exception from producing or the steps after it is logged and turned into a null
        // result.
        return try {
            val producer = sendTransport!!.produce(options)
            RtkLogger.info("$logTag: got producer, ${producer.id}")
            // Connect the producer in the background
            scope.launch { connectProducer(type, producer, onDisconnect) }
            // Overwrites any producer already stored for this type.
            producers[type] = producer
            callStats.registerProducer(producer)
            // Only an appData value equal to true starts screenshare, so a missing key or any
            // other value does not.
            if (producer.appData?.get("screenShare") == true)
                controller.self.startScreenshare(producer.track as? u2_2)
            producer
        } catch (e: Exception) {
            RtkLogger.error("$logTag: Create Producer Error for $type: $e")
            null
        }
    }
}
