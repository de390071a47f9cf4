package com.mireto.realtimekit.media.sfu

import com.mireto.media.CodecSettings
import com.mireto.media.webrtc.device.DeviceManager
import com.mireto.media.webrtc.producer.Producer
import com.mireto.media.webrtc.producer.ProducerId
import com.mireto.media.webrtc.producer.ProducerType
import com.mireto.media.webrtc.producer.ProduceRequest
import com.mireto.media.webrtc.transport.MediaTransport
import com.mireto.realtimekit.controllers.MeetingComponents
import com.mireto.realtimekit.internal.callstats.CallStats
import com.mireto.realtimekit.media.sfu.audio.activity.AudioActivityReporter
import com.mireto.realtimekit.media.sfu.audio.activity.DefaultAudioEnergyCalculator
import com.mireto.realtimekit.meta.MediaConnectionState
import com.mireto.realtimekit.meta.MeetingStateHolder
import com.mireto.realtimekit.meta.PeerRole
import com.mireto.realtimekit.meta.SessionState
import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.participants.RtkParticipants
import com.mireto.realtimekit.platform.PlatformInfo
import com.mireto.realtimekit.socket.handlers.SfuSocketHandler
import com.mireto.realtimekit.utils.RoomTypeChecks
import com.evtavia.webrtckmp.c_2
import com.evtavia.webrtckmp.o0_2
import com.evtavia.webrtckmp.r1_2
import com.evtavia.webrtckmp.u2_2
import kotlinx.coroutines.flow.d0_2
import kotlinx.coroutines.p0_2
import kotlinx.coroutines.sync.d_2
import media.edge.PeerLeaveRequest
import webrtc.events.ConnectionState
import webrtc.events.NodeType
import webrtc.events.WebRtcActionEvent

internal class RtkSfuClient(
    private var controller: MeetingComponents,
    private val socketHandler: SfuSocketHandler,
    private val callStats: CallStats,
) : SfuClient,
    MeetingStateHolder {
    private var deviceManager: DeviceManager? = null

    private var sendTransport: MediaTransport? = null

    private var receiveTransport: MediaTransport? = null

    private var audioTrack: c_2? = null

    private var peerConnection: u2_2? = null

    private var connectionStateListener: ((PeerRole, MediaConnectionState.State) -> Unit)? = null

    private var audioActivityReporter: AudioActivityReporter? = null

    private val nodeType: NodeType

    private val participants: RtkParticipants

    private val logTag: String

    private val scope: p0_2

    private val backgroundScope: p0_2

    private val mediaState: r1_2

    private val producerList: List<ProducerId>

    private val producerMap: Map<ProducerType, Producer>

    private val secondaryProducerMap: Map<ProducerType, Producer>

    private val actionEvents: d0_2<WebRtcActionEvent>

    private val lock: d_2

    private var mediaConnectionState: MediaConnectionState

    override suspend fun leaveCall() {
        RtkLogger.info("$logTag::leaveCall::")
        isCameraOn()
        isConnected()

        // Local teardown and stats shutdown run before the joined check, so they happen even when
        // no PeerLeaveRequest is sent.
        disconnect()
        callStats.stopInterval()
        callStats.reportLifecycleEvent()

        if (!controller.self.isRoomJoined()) {
            RtkLogger.info("$logTag::leaveCall::Room not joined, not sending PeerLeaveRequest")
            return
        }
        // storeRoom is always false here.
        val peerLeaveRequest =
            PeerLeaveRequest(
                storeRoom = false,
            )
        try {
            when (nodeType) {
                NodeType.HIVE,
                NodeType.ROOM_NODE,
                -> {
                    val peerLeaveResponse = socketHandler.leaveRoom(peerLeaveRequest)
                    // A null response and a response without closed set both only log a warning,
                    // so leaveCall never fails on the reply.
                    if (peerLeaveResponse?.closed != true) {
                        RtkLogger.warn("$logTag: Weird state on peer closed, should not happen")
                    }
                }

                // CF nodes never get a PeerLeaveRequest; the disconnect above is the whole of
                // leaving.
                NodeType.CF,
                -> return
            }
        } catch (e: Exception) {
            RtkLogger.error("$logTag: Error on sending leave room request: $e")
        }
    }

    override suspend fun refreshTracks() {
        RtkLogger.info("$logTag::refreshTracks::")
        // Both cached references are replaced with whatever the native wrapper returns now,
        // including null.
        audioTrack = controller.platform.nativeWebRtcWrapper().audioTrack()
        peerConnection = controller.platform.nativeWebRtcWrapper().peerConnection()
    }

    override suspend fun shareCam(stream: o0_2?) {
        RtkLogger.info("$logTag::shareCam::")

        // A null stream makes shareCam return without touching any producer.
        stream ?: return

        // Meeting types without video return early, so no producer is created or changed.
        if (!RoomTypeChecks.supportsVideo(controller.meta.meetingType)) return

        val producerType = ProducerType.CAM
        // An open camera producer is reused by swapping its stream, so no new producer is created
        // and no unmute event is emitted. A closed one is first reset through setProducerPaused
        // and then rebuilt below.
        if (producers.containsKey(producerType)) {
            // The containsKey check on the line above is what the non-null assertion relies on.
            val producer = producers[producerType]!!
            if (!producer.isClosed()) {
                producer.replaceStream(stream)
                startRecording()
                return
            } else {
                setProducerPaused(producerType, null)
            }
        }
        val simulcast = controller.featureFlags.isEnabled("simulcast")
        val encodings = mutableListOf<r1_2>()
        // The number of encodings grows with width: 1280 adds three, 640 adds two, and any other
        // width adds one. Only 320, 640 and 1280 match exactly, so every other value falls to the
        // single-encoding branch.
        if (simulcast) {
            // Simulcast layers depend on the capture width.
            when (controller.platform.nativeWebRtcWrapper().resolution()) {
                320 -> {
                    encodings.add(
                        r1_2(
                            "q",
                            true,
                            mediaState.b(),
                            mediaState.f(),
                            250_000,
                            mediaState.e(),
                            30,
                            mediaState.g(),
                            mediaState.i(),
                            mediaState.j(),
                        ),
                    )
                }

                640 -> {
                    encodings.add(
                        r1_2(
                            "h",
                            true,
                            mediaState.b(),
                            mediaState.f(),
                            750_000,
                            mediaState.e(),
                            30,
                            mediaState.g(),
                            mediaState.i(),
                            mediaState.j(),
                        ),
                    )
                    encodings.add(
                        r1_2(
                            "q",
                            true,
                            mediaState.b(),
                            mediaState.f(),
                            250_000,
                            mediaState.e(),
                            30,
                            mediaState.g(),
                            2.0,
                            mediaState.j(),
                        ),
                    )
                }

                1280 -> {
                    encodings.add(
                        r1_2(
                            "f",
                            true,
                            mediaState.b(),
                            mediaState.f(),
                            1_500_000,
                            mediaState.e(),
                            30,
                            mediaState.g(),
                            mediaState.i(),
                            mediaState.j(),
                        ),
                    )
                    encodings.add(
                        r1_2(
                            "h",
                            true,
                            mediaState.b(),
                            mediaState.f(),
                            750_000,
                            mediaState.e(),
                            30,
                            mediaState.g(),
                            2.0,
                            mediaState.j(),
                        ),
                    )
                    encodings.add(
                        r1_2(
                            "q",
                            true,
                            mediaState.b(),
                            mediaState.f(),
                            250_000,
                            mediaState.e(),
                            30,
                            mediaState.g(),
                            4.0,
                            mediaState.j(),
                        ),
                    )
                }

                else -> {
                    encodings.add(
                        r1_2(
                            "q",
                            true,
                            mediaState.b(),
                            mediaState.f(),
                            250_000,
                            mediaState.e(),
                            30,
                            mediaState.g(),
                            mediaState.i(),
                            mediaState.j(),
                        ),
                    )
                }
            }
        } else {
            // Without simulcast, a single encoding is built entirely from mediaState, except the
            // fixed 1.0 in the same slot where the simulcast layers pass 2.0 and 4.0.
            encodings.add(
                r1_2(
                    mediaState.h(),
                    true,
                    mediaState.b(),
                    mediaState.f(),
                    mediaState.c(),
                    mediaState.e(),
                    mediaState.d(),
                    mediaState.g(),
                    1.0,
                    mediaState.j(),
                ),
            )
        }
        val producerRequest =
            ProduceRequest(
                stream,
                controller.platform.nativeWebRtcWrapper().videoTrack()!!,
                encodings,
                listOf(
                    CodecSettings(
                        "VP8",
                        null,
                    ),
                ),
                false,
                null,
                null,
                mapOf("screenShare" to false),
            )
        createProducer(
            producerType = producerType,
            producerRequest = producerRequest,
            configureStats = { configureCameraStats() },
        )
        // The self peer is marked video-enabled only after createProducer returns. The unmute
        // event is emitted last, so listeners see the updated track.
        controller.self.selfPeer.setVideoEnabled(true)
        controller.self.selfPeer.updateTrack(peerConnection)
        controller.self.emitEvent { unmuteSelfVideo(it) }
    }

    companion object {
        /**
         * Each reporter gets its own DefaultAudioEnergyCalculator and its own sample source built
         * from the given stream.
         */
        private fun buildAudioActivity(
            producerId: String,
            stream: o0_2,
            socketHandler: SfuSocketHandler,
            platformInfo: PlatformInfo,
            scope: p0_2,
        ): AudioActivityReporter {
            val audioSampleSource = platformInfo.createAudioSampleSource(stream)
            val audioActivityCalculator = DefaultAudioEnergyCalculator()
            val audioDetector = platformInfo.audioDetector

            val audioActivityReporter =
                AudioActivityReporter(
                    producerId = producerId,
                    socketHandler = socketHandler,
                    audioActivityCalculator = audioActivityCalculator,
                    audioSampleSource = audioSampleSource,
                    audioDetector = audioDetector,
                    scope = scope,
                )
            return audioActivityReporter
        }

        /**
         * Disconnected and Closed both map to DISCONNECTED, so callers cannot tell them apart.
         * Because this when is an expression, a new ConnectionState value will not compile until
         * it is mapped here.
         */
        fun ConnectionState.toMetaState() =
            when (this) {
                ConnectionState.New -> SessionState.NEW
                ConnectionState.Connecting -> SessionState.CONNECTING
                ConnectionState.Connected -> SessionState.CONNECTED
                ConnectionState.Failed -> SessionState.FAILED
                ConnectionState.Disconnected, ConnectionState.Closed -> SessionState.DISCONNECTED
            }
    }
}
