package com.mireto.realtimekit.media.sfu

import com.mireto.media.Codec
import com.mireto.media.webrtc.consumer.Consumer
import com.mireto.media.webrtc.consumer.ConsumerId
import com.mireto.media.webrtc.device.DeviceManager
import com.mireto.media.webrtc.producer.Producer
import com.mireto.media.webrtc.producer.ProducerId
import com.mireto.media.webrtc.producer.ProduceRequest
import com.mireto.media.webrtc.producer.ProducerType
import com.mireto.media.webrtc.transport.MediaTransport
import com.mireto.realtimekit.controllers.MeetingComponents
import com.mireto.realtimekit.internal.callstats.CallStats
import com.mireto.realtimekit.meta.MediaConnectionState
import com.mireto.realtimekit.meta.MeetingStateHolder
import com.mireto.realtimekit.meta.PeerRole
import com.mireto.realtimekit.meta.MediaConnectionState.TransportConnectionState
import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.socket.handlers.SfuSocketHandler
import com.evtavia.webrtckmp.c_2
import com.evtavia.webrtckmp.o0_2
import com.evtavia.webrtckmp.u2_2
import com.evtavia.webrtckmp.r1_2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.withPermit

import webrtc.events.NodeType

internal class RtkSfuClient : SfuClient, MeetingStateHolder {

    private lateinit var a: NodeType
    private lateinit var c: SfuSocketHandler
    private lateinit var d: CallStats
    private lateinit var e: String
    private lateinit var f: CoroutineScope
    private lateinit var g: CoroutineScope
    private lateinit var h: r1_2
    private lateinit var l: MutableList<ProducerId>
    private lateinit var m: Map<ProducerType, Producer>
    private lateinit var n: Map<ProducerType, Producer>
    private lateinit var o: MutableMap<ConsumerId, Consumer>
    private var r: c_2? = null
    private var s: u2_2? = null
    private var i: DeviceManager? = null

    private var k: MediaTransport? = null

    private var j: MediaTransport? = null

    private var x: ((PeerRole, TransportConnectionState) -> Unit)? = null

    private lateinit var q: MeetingComponents

    private lateinit var w: MediaConnectionState

    override suspend fun cleanupConsumers() {
        RtkLogger.log("$e::cleanupConsumers::")
        // The loop runs over a copy of the values, so it does not rely on o staying unchanged
        // while consumers are closed.
        o.values.toList().forEach {
            // Consumers that are already closed are skipped, but every entry is still dropped from
            // o afterwards.
            if (it.isClosed.not()) {
                it.close("disconnection cleanup")
            }
        }
        o.clear()
        RtkLogger.log("$e::cleanupConsumers")
    }

    override suspend fun enableMic() {
        resumeProducer(
            ProducerType.MIC,
            true
        )
    }

    override suspend fun replaceTrack(
        type: ProducerType,
        track: o0_2
    ) {
        RtkLogger.log("$e::replaceTrack::$track")
        val p = m[type]
        if (p == null) {
            RtkLogger.log("$e: ReplaceTrack: Producer type = $type not found")
            return
        }
        p.replaceTrack(track)
        RtkLogger.log("$e: Track replaced with id = ${track.id} on producer $type")
    }

    override fun disableScreenShare() {

        RtkLogger.log("$e::disableScreenShare::")
        setProducerPaused(ProducerType.SCREENSHARE_VIDEO, null)
        setProducerPaused(ProducerType.SCREENSHARE_AUDIO, null)
    }

    override suspend fun startShareScreen() {
        // The check for an existing producer and the later produce call run under one permit, so
        // two concurrent calls cannot both pass the check and create a second screenshare
        // producer.
        withContext(f.coroutineContext) {
            semaphore.withPermit {
                if (producers.containsKey(ProducerType.SCREENSHARE_VIDEO)) {
                    RtkLogger.log("$e: Screenshare producer already exists")
                    val isClosed = producers[ProducerType.SCREENSHARE_VIDEO]?.isClosed
                    // An open producer ends the call here. A closed one is unpaused, and a new
                    // producer is still created below.
                    if (!isClosed!!) {
                        RtkLogger.log("$e: Screenshare producer already exists and is not closed")
                        return@withPermit
                    }
                    setProducerPaused(ProducerType.SCREENSHARE_VIDEO, false)
                }

                val selfController = q.self
                // The pin is held while the screen is captured and produced. It is cleared only
                // after produce returns.
                selfController.setPinned(true)

                val mediaData = q.getPlatform().getMediaDevices().getScreenShareMedia()
                // Null media counts as a user cancellation: a cancel event is emitted and nothing
                // is produced.
                if (mediaData == null) {
                    selfController.emitEvent {
                        cancelByUser("cancelled by user")
                    }
                    return@withPermit
                }
                val track = mediaData.first
                val stream = mediaData.second
                q.self.selfPeer.setScreenShareTrack(track)
                // VP8 is the only codec offered for the screen track.
                val codecs = listOf(Codec("VP8", null))
                val appData = mapOf("screenShare" to true)
                val request = ProduceRequest(
                    track,
                    stream,
                    null,
                    codecs,
                    false,
                    null,
                    null,
                    appData,
                )
                // The callback is not suspending, so the handler is launched as a coroutine
                // instead of being run inline.
                val handleDisconnect: () -> Unit = {
                    scope.launch {
                        startShareScreenDisconnectHandler(selfController)
                    }
                }
                RtkLogger.log("$e: creating screen producer")
                produce(
                    ProducerType.SCREENSHARE_VIDEO,
                    request,
                    handleDisconnect
                )
                selfController.setPinned(false)
                RtkLogger.log("$e: Successfully created screen producer")
            }
        }
    }

    override suspend fun muteSelfVideo(): Boolean {
        RtkLogger.log("$e::muteSelfVideo::")
        try {
            // Before joining, only s is disabled. After joining, an offer is created and the
            // session state is reported instead.
            if (q.self.isRoomJoined.not()) {
                RtkLogger.log("$e: Room not joined, not pausing cam producer")
                s?.enabled = false
            } else {
                createOffer()
                d.reportSessionState(false)
            }
            // These updates run in both branches. Any exception makes the call return false
            // instead of propagating.
            q.self.selfPeer.setVideoEnabled(false)
            q.self.emitEvent {
                muteSelfVideo()
            }
            q.participants.updatePeer(
                q.self.selfPeer
            )
        } catch (exception: Exception) {
            RtkLogger.errorWithException("$e: Error on muting self video", exception)
            return false
        }
        return true
    }

    override suspend fun cleanupConsumers(peerId: String?) {
        RtkLogger.log("$e::cleanupConsumers::$peerId")
        // l is cleared whatever peerId is.
        l.clear()
        val consumerIdsToClose = mutableListOf<ConsumerId>()
        o.values.forEach { consumer ->
            if (peerId != null) {
                if (consumer.getPeerId() == peerId) {
                    consumerIdsToClose.add(ConsumerId(consumer.getConsumerId()))
                }
            } else {
                consumerIdsToClose.add(ConsumerId(consumer.getConsumerId()))
            }
        }
        closeConsumers(consumerIdsToClose, true)
    }

    override fun setOnStateChanged(onStateChanged: ((peerRole: PeerRole, connectionState: TransportConnectionState) -> Unit)?) {
        x = onStateChanged
    }
}
