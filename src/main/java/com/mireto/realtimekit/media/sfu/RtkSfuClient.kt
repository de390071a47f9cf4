/*
 * Runs one client's WebRTC media against the SFU node type named by config, and turns transport
 * events into signalling requests on the socket handler. init must come first because it builds
 * the device that createWebRtcTransport dereferences. setupTransports then creates the send and
 * receive transports, and handleTransport answers their connect, produce, consume and
 * renegotiation events with server replies. Producers for mic, camera and screen share are created
 * on the send transport through createProducer. Remote producers reach handleNewConsumer and
 * become consumers on the receive transport. The producers and consumers maps, the two transport
 * fields and metadata are the state all of these paths share, and leaveCall or disconnect tears it
 * down.
 */
package com.mireto.realtimekit.media.sfu

import callstats.models.AuthPayload
import com.mireto.realtimekit.internal.callstats.events.PeerMetaData
import com.evtavia.webrtckmp.AudioStreamTrack
import com.evtavia.webrtckmp.IceServer
import com.evtavia.webrtckmp.MediaStreamTrack
import com.evtavia.webrtckmp.MediaStreamTrackKind
import com.evtavia.webrtckmp.RtpEncodingParameters
import com.evtavia.webrtckmp.RtpTransceiverDirection
import com.evtavia.webrtckmp.SessionDescription
import com.evtavia.webrtckmp.SessionDescriptionType
import com.evtavia.webrtckmp.VideoStreamTrack
import com.evtavia.webrtckmp.VideoTrack
import com.mireto.media.Codec
import com.mireto.media.MediaCodecs
import com.mireto.media.webrtc.consumer.Consumer
import com.mireto.media.webrtc.consumer.ConsumerDescriptor
import com.mireto.media.webrtc.consumer.ConsumerParams
import com.mireto.media.webrtc.consumer.ConsumerId
import com.mireto.media.webrtc.consumer.ConsumerRequest
import com.mireto.media.webrtc.datachannel.DataChannelMessage as DCMessage
import com.mireto.media.webrtc.datachannel.DataChannel
import com.mireto.media.webrtc.device.DeviceConfig
import com.mireto.media.webrtc.device.DeviceManager
import com.mireto.media.webrtc.device.StreamDirection
import com.mireto.media.webrtc.producer.ProduceRequest
import com.mireto.media.webrtc.producer.Producer
import com.mireto.media.webrtc.producer.ProducerId
import com.mireto.media.webrtc.producer.ProducerInfo
import com.mireto.media.webrtc.producer.ProducerType
import com.mireto.media.webrtc.producer.ProduceRequest as QueuedProducer
import com.mireto.media.webrtc.transport.MediaTransport
import com.mireto.media.webrtc.transport.RtcSessionConfig
import com.mireto.realtimekit.controllers.MeetingComponents
import com.mireto.realtimekit.internal.callstats.CallStats
import com.mireto.realtimekit.media.DeviceType
import com.mireto.realtimekit.media.sfu.audio.activity.AudioActivityReporter
import com.mireto.realtimekit.media.sfu.audio.activity.DefaultAudioEnergyCalculator
import com.mireto.realtimekit.meta.MediaConnectionState
import com.mireto.realtimekit.meta.MediaConnectionState.TransportConnectionState
import com.mireto.realtimekit.meta.MeetingStateHolder
import com.mireto.realtimekit.meta.PeerRole
import com.mireto.realtimekit.meta.SessionState
import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.participants.RtkParticipants
import com.mireto.realtimekit.platform.PlatformInfo
import com.mireto.realtimekit.platform.cameraManager
import com.mireto.realtimekit.platform.executor
import com.mireto.realtimekit.platform.mediaFactory
import com.mireto.realtimekit.platform.nativeWebRtcWrapper
import com.mireto.realtimekit.self.SelfEventListener
import com.mireto.realtimekit.socket.handlers.MediaEdgeHandler
import com.mireto.realtimekit.stage.StageStatus
import com.mireto.realtimekit.utils.JsonUtils
import com.mireto.realtimekit.utils.RoomTypeChecks
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import media.CreateTransportRequest
import media.MediaRole
import media.RenegotiateRequest
import media.SessionDescription as MediaSessionDescription
import media.edge.CloseConsumersRequest
import media.edge.ConsumePeerRequest
import media.edge.ConsumerToggleRequest
import media.edge.PeerLeaveRequest
import media.edge.ProducerClosingRequest
import media.edge.ProducerClosingResponse
import media.edge.ProducerCreateRequest
import media.edge.ProducerToggleRequest
import meeting.MeetingType
import network.models.IceServerData
import sdp.SdpExt
import sdp.SdpMid
import sdp.SdpSession
import webrtc.events.ConnectionState
import webrtc.events.NodeType
import webrtc.events.WebRtcAction as SfuMediaEvents
import webrtc.events.WebRtcActionEvent

/**
 * Owns the media device, the send and receive transports, the local audio and video tracks, and
 * the producer and consumer maps for one SFU node type.
 * Turns the events of each media transport into signalling requests over the socket handler and
 * sends the replies back to the transport as answers.
 */
internal class RtkSfuClient(
    private val config: NodeType,
    internal val participants: RtkParticipants,
    private val socketHandler: MediaEdgeHandler,
    private val callStats: CallStats,
    private val logTag: String,
    internal val scope: CoroutineScope,
    private val backgroundScope: CoroutineScope,
    private val mediaState: RtpEncodingParameters,
    internal var controller: MeetingComponents,
    private val eventFlow: MutableSharedFlow<WebRtcActionEvent>,
    private var metadata: MediaConnectionState
) : SfuClient, MeetingStateHolder {

    // WebRTC State
    private var device: DeviceManager? = null
    /**
     * Assigned only after connect and waitReady both succeed in createWebRtcTransport. It is
     * cleared by cleanupTransport and by a JoinAction on this transport. createProducer refuses to
     * produce while it is null or closed.
     */
    private var sendTransport: MediaTransport? = null
    /**
     * Same lifecycle as sendTransport. handleNewConsumer consumes through it and returns early
     * while it is null or closed. The ConsumePeer branch of handleTransport sends its transportId
     * to the server, or an empty string when it is null.
     */
    private var recvTransport: MediaTransport? = null
    /**
     * Despite its type, this holds the local camera track. It is read from the native wrapper by
     * setupLocalMedia and refreshTracks, or created by cameraManager in unmuteSelfVideo. shareCam,
     * muteSelfVideo and unmuteSelfVideo use it as the self video track, and its enabled flag gates
     * switchCamera.
     */
    private var peerConnection: VideoStreamTrack? = null
    /**
     * Local microphone track. It is read from the native wrapper, replaced in init when mic
     * permission and config allow, and created lazily by unmuteSelfAudio when still null.
     */
    private var audioTrack: AudioStreamTrack? = null
    /**
     * Set only by init, and exposed through mediaStates. The camera producers work from
     * peerConnection instead.
     */
    private var videoTrack: VideoTrack? = null
    /**
     * Listener that updateMeta calls with the role and new transport state after each
     * StateChangedAction. It is set and read through setOnStateChanged and getOnStateChanged, and
     * null means updates are only stored in metadata.
     */
    private var eventListener: ((PeerRole, TransportConnectionState) -> Unit)? = null

    // Keep a reference to current audio activity reporter
    internal var audioActivityMonitor: AudioActivityReporter? = null

    /**
     * Contains all producer ids
     */
    private val producerList: MutableList<ProducerId> = CopyOnWriteArrayList()

    /**
     * Producer ids whose consumers are still being created.
     */
    private val pendingProducerIds: MutableSet<ProducerId> = ConcurrentHashMap.newKeySet()

    /**
     * At most one producer per type. createProducer inserts and overwrites the entry for its type.
     * handleProducer removes it when the producer reports a JoinAction close. Every mute, toggle
     * and share path looks up its producer here by type.
     */
    override val producers: MutableMap<ProducerType, Producer> = ConcurrentHashMap()

    /**
     * Filled by initConsumer once a consumer creation task completes. handleCloseConsumer removes
     * single entries, and cleanupConsumers clears the whole map. It is a ConcurrentHashMap and is
     * written from coroutines on backgroundScope as well as from callers.
     */
    override val consumers: MutableMap<ConsumerId, Consumer> = ConcurrentHashMap()

    /**
     * Returns the same shared flow as getEvents. handleTransport emits TransportAction and
     * MuteAction on it for data-channel failures and hub disconnects.
     */
    override val webRtcEventFlow: MutableSharedFlow<WebRtcActionEvent>
        get() = eventFlow

    /**
     * Held around handleProducerClose, so only one producer-closing renegotiation runs at a time
     * across all producers of this client.
     */
    private val mutex = Mutex()

    /**
     * Single permit shared by startShareScreen and stopShareScreen, so starting and stopping a
     * screen share never interleave.
     */
    private val semaphore = Semaphore(1)


    /**
     * Reports a stopped remote track to the participant controller and drops the consumer from
     * consumers. It returns early when the consumer is unknown, or when its peer is not among the
     * joined participants; in the second case the map entry stays.
     */
    private fun handleCloseConsumer(consumerId: ConsumerId) {
        val consumer = consumers[consumerId]
        if (consumer == null) {
            RtkLogger.error("$logTag::handleCloseConsumer::No consumer found for $consumerId")
            return
        }
        val participant = participants.joined.find { it.id == consumer.peerId }
        if (participant == null) {
            RtkLogger.error("$logTag::handleCloseConsumer::No participant found for consumer id $consumerId")
            return
        }

        // Screen-share consumers carry screenShare = true in appData. For a screen-share audio
        // consumer nothing is reported, but the consumer is still removed below.
        if (consumer.appData?.get("screenShare") == true) {
            if (consumer.kind == MediaStreamTrackKind.Video) {
                val screenShareParticipant = controller
                    .participants
                    .joined
                    .find { it.id == participant.id }
                    ?: return
                screenShareParticipant.screenShareTrack = null
                controller.participantController.onScreenShareStopped(screenShareParticipant)
            }
        } else if (consumer.kind == MediaStreamTrackKind.Video) {
            controller.participantController.onVideoStopped(participant)
        } else {
            controller.participantController.onAudioStopped(participant)
        }
        consumers.remove(consumer.id)
    }

    /**
     * Collects the consumer's events on scope. A JoinAction on a consumer is treated as its close
     * and routed to handleCloseConsumer.
     */
    private fun handleConsumer(consumer: Consumer) {
        RtkLogger.w("$logTag::handleConsumer::${consumer.kind.name}")
        consumer.events.onEach {
            if (it.action is SfuMediaEvents.JoinAction) {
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
        // Suspends for as long as producer.events emits. createProducer launches it on scope, so
        // one collector runs per created producer. Each event falls into one of three cases: a
        // JoinAction without config, a JoinAction with renegotiation config, or a StopAction. Any
        // other action is ignored.
        producer.events.collect {
            val type = it.action
            if (type !is SfuMediaEvents.JoinAction) {
                if (type is SfuMediaEvents.StopAction) {
                    RtkLogger.w("$logTag: Producer Track ended for $producerType")
                    // A track end closes nothing for CAM and MIC. For other types only onClosed
                    // runs, and the producer stays in producers. For example, a screen-share video
                    // producer whose track ends runs the disconnect handler passed by
                    // startShareScreen or shareScreen.
                    if (producerType != ProducerType.CAM && producerType != ProducerType.MIC) {
                        onClosed()
                    }
                }
                return@collect
            }
            val close = it.action as SfuMediaEvents.JoinAction
            if (close.config == null) {
                producers.remove(producerType)
                onClosed()
                return@collect
            }
            // The renegotiation config carries the local offer to send to the server and a suspend
            // callback that takes the server's answer.
            val renegotiation = close.config!!
            val offer = renegotiation.config
            val cb = renegotiation.callback
            val reason = close.name ?: "Reason not provided peepoSad"
            RtkLogger.w("$logTag: Producer Id = ${producer.id} closed with reason: $reason")

            // The lock is held for the whole socket round trip and for the callback, so a second
            // closing producer waits here until the first one is answered.
            mutex.withLock {
                handleProducerClose(producer, offer, cb)
            }
            // The producer is removed and onClosed runs even when handleProducerClose only logged
            // an error and never called the callback.
            producers.remove(producerType)
            onClosed()
        }
    }


    /**
     * Sends a producer-closing request that carries the local offer as a publisher description,
     * and passes the server's description back through callback as the answer. A null description
     * returns after logging. A null response, an unparsable type or a socket error ends in the
     * catch block. In every failure case callback is never called.
     */
    private suspend fun handleProducerClose(
        producer: Producer,
        offer: SessionDescription,
        callback: suspend (SessionDescription) -> Any?
    ) {
        val producerId = producer.id
        // The SDP type goes on the wire as the lowercased toString of the enum type, which is the
        // same form parseSdpType accepts back.
        val sdpType = offer.type.toString().lowercase()
        val requestDescription =
            MediaSessionDescription(MediaRole.PUBLISHER, sdpType, offer.sdp)

        val request = ProducerClosingRequest(producerId.value, requestDescription)

        try {
            val closingResponse = socketHandler.closeProducer(request)!!
            val responseDescription = closingResponse.description
            if (responseDescription == null) {
                RtkLogger.error("$logTag: Producer close error: SessionDescription from socket is null")
                return
            }
            // Cloudflare nodes answer with an SDP that has to be merged into the local offer
            val sdp = if (config == NodeType.CF) {
                // mergeSdp takes the local offer as source and the server SDP as target. The
                // returned text is the server SDP, with entry values taken from the offer wherever
                // the mid and uri match.
                mergeSdp(offer.sdp, responseDescription.sdp)
            } else {
                responseDescription.sdp
            }

            // parseSdpType returns null for any type outside offer, answer, pranswer and rollback.
            // The !! then throws, and the catch below logs the error.
            val type = parseSdpType(responseDescription.type)!!
            val answer = SessionDescription(type, sdp)
            callback(answer)
        } catch (exception: Exception) {
            RtkLogger.error("$logTag: Producer close error: $exception")
        }
    }


    /**
     * Launches one collector per transport on backgroundScope, and it lives for as long as that
     * flow keeps emitting. isConsume selects the subscriber or publisher role in requests, and
     * decides which transport field a JoinAction clears. Replies go back to the transport on its
     * answerFlow, and an answer is emitted only on success.
     */
    private fun handleTransport(
        transport: MediaTransport,
        isConsume: Boolean,
    ) {
        transport.eventFlow
            .onEach { event ->
                when (val webRtcEvent = event.action) {
                    is SfuMediaEvents.Renegotiate -> {
                        // negotiate applies the server's offer and posts the local answer back to
                        // the server, then the same answer is handed to the transport. On failure
                        // no RenegotiateAnswer is emitted.
                        try {
                            val sdp = negotiate(transport, webRtcEvent.sessionDescription)
                            transport.answerFlow.emit(WebRtcActionEvent(SfuMediaEvents.RenegotiateAnswer(sdp)))
                        } catch (e: Exception) {
                            RtkLogger.error("$logTag: negotiation error $e - ${e.stackTraceToString()}")
                        }
                    }

                    is SfuMediaEvents.ConnectAction -> {
                        // The transport's first local description is wrapped with a role from
                        // isConsume. For example, a receive transport sends role SUBSCRIBER and
                        // type "offer".
                        val sdp =
                            MediaSessionDescription(
                                role = if (isConsume) MediaRole.SUBSCRIBER else MediaRole.PUBLISHER,
                                type = webRtcEvent.config.type.toString().lowercase(),
                                sdp = webRtcEvent.config.sdp,
                            )

                        try {
                            val transportRequest =
                                CreateTransportRequest(
                                    consuming = isConsume,
                                    description = sdp,
                                )
                            val transportResponse = socketHandler.createTransport(transportRequest)!!
                            // The id is stored before the answer is emitted, so it is already set
                            // when connect and waitReady finish in createWebRtcTransport. Later
                            // consume and renegotiate requests read it from here.
                            transport.transportId = transportResponse.transport_id
                            val answerSdp = transportResponse.description!!
                            val type = parseSdpType(answerSdp.type)!!
                            val answer = SessionDescription(type, answerSdp.sdp)
                            transport.answerFlow.emit(WebRtcActionEvent(SfuMediaEvents.ConnectAnswer(answer)))
                        } catch (e: Exception) {
                            RtkLogger.error("$logTag: ${transport.direction} connection error $e")
                        }
                    }

                    is SfuMediaEvents.StateChangedAction -> {
                        // The metadata update happens for every state, including on a closed
                        // transport. The closed check below only suppresses the log line.
                        updateMeta(transport.direction, webRtcEvent.state)
                        when (webRtcEvent.state) {
                            ConnectionState.Failed, ConnectionState.Disconnected -> {
                                // return@onEach skips only the rest of this event, and the
                                // collector keeps running.
                                if (transport.isClosed) return@onEach
                                RtkLogger.info("$logTag: ${transport.direction} transport ${event.event}")
                            }

                            else -> { /* Do nothing */ }
                        }
                    }

                    is SfuMediaEvents.StartAction -> {
                    }

                    is SfuMediaEvents.RawAction -> {
                        // The raw map carries the data channel the message arrived on, under
                        // "channel", and the already parsed message, under "parsedMessage".
                        // Replies go back on that same channel.
                        val rawMap = webRtcEvent.map
                        val channel = rawMap["channel"] as DataChannel
                        val message = rawMap["parsedMessage"] as DCMessage
                        try {
                            when (message.id) {
                                "negotiation", "offer" -> {
                                    // The sdp value arrives with escaped line breaks. Each literal
                                    // backslash-r-backslash-n sequence becomes a newline, so
                                    // "v=0\\r\\no=x" becomes "v=0", a newline, "o=x". A missing
                                    // sdp or bolt ends in the outer catch, and then no reply is
                                    // sent.
                                    val sdp =
                                        message.data["sdp"]?.jsonPrimitive?.content!!.replace(
                                            "\\r\\n",
                                            "\n",
                                        )
                                    val offer = SessionDescription(SessionDescriptionType.Offer, sdp)
                                    // The request id from bolt ties the reply to the request. Both
                                    // the answer and an error are sent under it.
                                    val requestId = message.bolt!!.id
                                    try {
                                        val answer = transport.setRemoteOffer(offer)
                                        val response =
                                            DCMessage(
                                                "answer",
                                                mapOf(
                                                    "type" to JsonPrimitive(answer.type.toString().lowercase()),
                                                    "sdp" to JsonPrimitive(answer.sdp),
                                                ),
                                            )
                                        channel.respond(requestId, response)
                                    } catch (error: Exception) {
                                        RtkLogger.info("$logTag: datachannel:events error: $error")
                                        channel.sendError(requestId, error)
                                    }
                                }

                                "publisher" -> {
                                    // Only an error value of exactly "general-failure" emits a
                                    // TransportAction with this transport on the shared event
                                    // flow. Every other publisher message is ignored.
                                    val receiveStatus = message.data["error"]?.jsonPrimitive?.content
                                    if (receiveStatus == "general-failure") {
                                        eventFlow.emit(WebRtcActionEvent(SfuMediaEvents.TransportAction(transport)))
                                    }
                                }

                                "consumer_toggle" -> {
                                    // mute is true only when the value is the string "true"; a
                                    // missing key counts as false. A missing trackId becomes an
                                    // empty consumer id, which the lookup below does not find.
                                    val mute = message.data["mute"]?.jsonPrimitive?.content == "true"
                                    val trackId = message.data["trackId"]?.jsonPrimitive?.content
                                    val consumerId = ConsumerId(trackId ?: "")
                                    RtkLogger.warn(
                                        "$logTag: consumer_toggle: Id = $consumerId, muted = $mute",
                                    )
                                    val consumer =
                                        consumers[consumerId] ?: run {
                                            RtkLogger.warn(
                                                "$logTag: consumer_toggle: Id = $consumerId not found",
                                            )
                                            return@onEach
                                        }

                                    // setConsumerEnabled runs only when the paused state differs
                                    // from the received mute flag, and it is passed mute. Equal
                                    // values leave the consumer untouched.
                                    val remoteMuted = consumer.isPaused() != mute
                                    // Example: a paused consumer (true) that gets mute false
                                    // differs from it, so setConsumerEnabled runs with false and
                                    // the consumer is resumed. A paused consumer that gets mute
                                    // true is left alone.
                                    if (remoteMuted) {
                                        RtkLogger.warn("$logTag: consumer_toggle: state is not same")
                                        setConsumerEnabled(consumer, mute)
                                    }
                                }

                                "hub-disconnect" -> {
                                    // Only full-reconnect equal to "true" emits MuteAction on the
                                    // shared flow. Otherwise the disconnect is only logged.
                                    val isReconnect =
                                        message.data["full-reconnect"]?.jsonPrimitive?.content == "true"
                                    RtkLogger.warn(
                                        "$logTag: media hub disconnected, full reconnect: $isReconnect",
                                    )
                                    if (isReconnect) {
                                        eventFlow.emit(WebRtcActionEvent(SfuMediaEvents.MuteAction()))
                                    }
                                }

                                else -> {
                                    RtkLogger.info(
                                        "$logTag: Unknown datachannel event received from hive node: ${message.id}",
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            RtkLogger.info(
                                "$logTag: Unable to handle the incoming datachannel message on ${channel.label()}: $e",
                            )
                        }
                    }

                    is SfuMediaEvents.JoinAction -> {
                        // A JoinAction marks this transport as closed. Every consumer or producer
                        // is detached from call stats and the matching field is nulled, but the
                        // consumers and producers maps keep their entries.
                        if (isConsume) {
                            consumers.values.forEach { callStats.detachConsumer(it) }
                            recvTransport = null
                        } else {
                            producers.values.forEach { callStats.detachProducer(it) }
                            sendTransport = null
                            RtkLogger.warn("$logTag: ${transport.direction} with id = ${transport.localId} closed")
                        }
                    }

                    is SfuMediaEvents.Produce -> {
                        // producers are only created on the send transport
                        if (isConsume) return@onEach
                        // The produce event carries the local offer, the track kind, the paused
                        // flag, the app data, the codec options and, optionally, a producing
                        // transport id. The casts assume the transport fills these keys with these
                        // types.
                        val data = webRtcEvent.data
                        val offer = data["offer"] as SessionDescription
                        val kind = data["kind"] as MediaStreamTrackKind
                        val paused = data["paused"] as Boolean
                        val appData = data["appData"] as Map<String, Any?>?
                        val codecOptions = data["codecOptions"] as List<Any?>? ?: emptyList()
                        val producingTransportId = data["producingTransportId"] as? String
                        // mid of the last media section in the offer that matches the track kind
                        val mid =
                            SdpSession(offer.sdp)
                                .mediaList
                                .last {
                                    // last throws when the offer has no media section of the
                                    // track's kind, and the !! throws when that section has no
                                    // mid.
                                    if (kind == MediaStreamTrackKind.Video) {
                                        it.media?.type == "video"
                                    } else {
                                        it.media?.type == "audio"
                                    }
                                }.mid!!.value
                        val description =
                            MediaSessionDescription(
                                role = MediaRole.PUBLISHER,
                                type = offer.type.toString().lowercase(),
                                sdp = offer.sdp,
                            )
                        // screenShare counts as false when appData is null, has no screenShare
                        // key, or holds a value that is not a Boolean.
                        val screenShare = appData?.get("screenShare") as? Boolean ?: false
                        // Only the first codec option is used. The last string sent pairs the
                        // kind's toString, without lowercasing, with this codec name, for example
                        // a video kind with "VP8".
                        val codec = (codecOptions[0] as Codec).name()
                        val produceRequest =
                            ProducerCreateRequest(
                                kind.toString().lowercase(),
                                paused,
                                screenShare,
                                description,
                                mid,
                                JsonUtils.run { (appData ?: emptyMap<String, Any?>()).toJsonElement() }.toString(),
                                "$kind/$codec",
                                producingTransportId,
                            )

                        try {
                            // A null response returns without emitting an answer. A successful
                            // reply hands the transport both the answer and the server's producer
                            // id, in one map.
                            val producerResponse = socketHandler.produce(produceRequest)
                            if (producerResponse == null) {
                                RtkLogger.error("$logTag: Produce: No response data")
                                return@onEach
                            }
                            val answerSdp = producerResponse.description!!
                            val type = parseSdpType(answerSdp.type)!!
                            val answer = SessionDescription(type, answerSdp.sdp)
                            transport.answerFlow.emit(
                                WebRtcActionEvent(
                                    SfuMediaEvents.ProduceAnswer(
                                        mapOf(
                                            "answer" to answer,
                                            "producerId" to producerResponse.producerId,
                                        ),
                                    ),
                                ),
                            )
                        } catch (e: Exception) {
                            RtkLogger.error("$logTag: Create Producer Error: $e")
                        }
                    }

                    is SfuMediaEvents.ConsumePeer -> {
                        // Builds one ConsumePeerRequest per remote producer, and indexes the
                        // producers by id so the response can be matched back to them.
                        val req = webRtcEvent.producers
                        val consumeRequests = ArrayList<ConsumePeerRequest>()
                        val producersMap = LinkedHashMap<ProducerId, ProducerInfo>()
                        for (producer in req) {
                            producersMap[producer.id] = producer
                            consumeRequests.add(
                                ConsumePeerRequest(
                                    producing_peer_id = producer.publisherId,
                                    producer_id = producer.id.value,
                                    producing_transport_id = producer.transportId,
                                ),
                            )
                        }
                        try {
                            // The requests go to the server together with the receive transport's
                            // id, or an empty string when no receive transport is set.
                            val response = socketHandler.consume(consumeRequests, recvTransport?.transportId ?: "")
                            if (response == null) {
                                RtkLogger.error("$logTag: Consume Peer Response is null"); return@onEach
                            }
                            // This local map shadows the consumers field. It only carries the
                            // parameters to the transport, and the field is filled later by
                            // initConsumer.
                            val consumers: MutableMap<ProducerId, ConsumerParams> = LinkedHashMap()
                            // One ConsumerParams is built per producer-to-consumer pair in the
                            // response, and a missing map yields no consumers. A producer id the
                            // server returns but that was not requested fails the !! below, and
                            // the catch then logs it.
                            for ((key, value) in response.consumerIdsMap?.producer_id_to_consumer_id ?: emptyMap()) {
                                val producerId = ProducerId(key)
                                val producer = producersMap[producerId]!!
                                // The consumer id doubles as the track id the transport matches tracks by.
                                consumers[producerId] =
                                    ConsumerParams(
                                        ConsumerId(value),
                                        value,
                                        key,
                                        producer.screenShare,
                                        producer.paused,
                                        if (producer.kind == "video") MediaStreamTrackKind.Video else MediaStreamTrackKind.Audio,
                                        producer.transportId,
                                        producer.publisherId,
                                        producer.codec,
                                    )
                            }
                            // The server's description becomes the answer for the whole consume
                            // batch, and is emitted together with the parameter map.
                            val type = parseSdpType(response.description!!.type)!!
                            val answer = SessionDescription(type, response.description!!.sdp)
                            transport.answerFlow.emit(
                                WebRtcActionEvent(
                                    SfuMediaEvents.ConsumePeerAnswer(
                                        consumers,
                                        answer,
                                    ),
                                ),
                            )
                        } catch (e: Exception) {
                            RtkLogger.error("$logTag: Consume Peer Error: $e")
                        }
                    }

                    is SfuMediaEvents.ProducerAddedAction -> {
                        // Only logged here; the producer enters the producers map through
                        // createProducer.
                        RtkLogger.debug(
                            "$logTag: Created new ${webRtcEvent.producer.kind} producer: ${webRtcEvent.producer.id}",
                        )
                    }

                    is SfuMediaEvents.ConsumerAddedAction -> {
                        // Only logged here; the consumer enters the consumers map through
                        // initConsumer.
                        RtkLogger.debug(
                            "$logTag: Created new ${webRtcEvent.consumer.kind} consumer: ${webRtcEvent.consumer.id}",
                        )
                    }

                    else -> {
                        RtkLogger.debug("$logTag: Ignored event: ${event.action}")
                    }
                }
            }.launchIn(backgroundScope)
    }


    /**
     * A null result from a creation task is ignored. Registration with call stats runs in its own
     * coroutine on scope and is not awaited. Event collection starts before the consumer is put
     * into the map.
     */
    private fun initConsumer(consumer: Consumer?) {
        if (consumer == null) {
            return
        }
        RtkLogger.warn("$logTag::initConsumer::${consumer.kind.name}")
        scope.launch {
            callStats.registerConsumer(consumer)
        }
        handleConsumer(consumer)
        consumers[consumer.id] = consumer
    }

    private fun SelfEventListener.muteSelfAudio() {
        this.onAudioEnabledChanged(false)
    }

    /**
     * Sends onScreenShareEnabledChanged(false) to the listener; muteSelfVideo emits it.
     */
    private fun SelfEventListener.muteSelfVideo() {
        this.onScreenShareEnabledChanged(false)
    }

    /**
     * Applies the server's offer on the transport, then posts the resulting answer with role
     * SUBSCRIBER, whatever the transport's direction, under the transport's id or an empty string.
     * The answer is returned so handleTransport can emit it.
     */
    private suspend fun negotiate(transport: MediaTransport, offer: SessionDescription): SessionDescription {
        val answer = transport.setRemoteOffer(offer)
        val id = when (config) {
            NodeType.CF -> transport.transportId
            NodeType.ROOM_NODE, NodeType.HIVE -> transport.transportId
        } ?: ""
        socketHandler.renegotiateSessionDescription(
            RenegotiateRequest(
                id,
                MediaSessionDescription(
                    MediaRole.SUBSCRIBER,
                    answer.type.toString().lowercase(),
                    answer.sdp
                )
            )
        )
        return answer
    }

    /**
     * Sends onScreenShareEnabledChanged(true) to the listener; shareCam emits it after producing.
     */
    private fun SelfEventListener.unmuteSelfVideo() {
        this.onScreenShareEnabledChanged(true)
    }

    private fun doNothing() {}

    /**
     * Needs controller to be set first; reading an unset lateinit property throws. Called once the
     * room is joined: the join is reported (and sent) first, then the periodic stats start.
     */
    internal fun configureCallStats() {
        callStats.authenticate(AuthPayload(controller.meta.presetName))
        callStats.reportPeerMetaData(PeerMetaData())
        // shareCam calls this before every camera producer creation, so each call authenticates,
        // reports metadata and starts ping stats with 7000L again.
        callStats.startPingStats(7000L)
    }

    /**
     * Matching ignores case, so "ANSWER" gives Answer. Any other string gives null, which callers
     * turn into an exception with !!.
     */
    private fun parseSdpType(type: String): SessionDescriptionType? {
        return when (type.lowercase()) {
            "offer" -> SessionDescriptionType.Offer
            "answer" -> SessionDescriptionType.Answer
            "pranswer" -> SessionDescriptionType.Pranswer
            "rollback" -> SessionDescriptionType.Rollback
            else -> null
        }
    }

    /**
     * Looks up the joined participant whose id equals this consumer's peer id; with no match
     * nothing is sent to the server and nothing is paused or resumed.
     */
    private fun Consumer.toggleConsumer(mute: Boolean, action: String) {
        val participant = this@RtkSfuClient.participants.joined.find {
            it.id == this.peerId
        } ?: run {
            RtkLogger.info("$logTag::toggleConsumer::$action::No participant found for consumer id ${this.id}")
            return
        }
        // Audio or video is decided from the current track's type. Screen share is decided from
        // appData, so a consumer whose track is neither an AudioStreamTrack nor a VideoStreamTrack
        // skips both branches below.
        val isAudioConsumer = this.track() is AudioStreamTrack
        val isVideoConsumer = this.track() is VideoStreamTrack
        // Even if server-connection fails
        // We need to do client side cleanup
        try {
            // The server request runs in its own coroutine, so this try only covers building and
            // launching it. A failure inside the socket call does not reach this catch.
            val request = ConsumerToggleRequest(this.id.value, mute)
            scope.launch {
                socketHandler.toggleConsumer(request)
            }
        } catch (e: Exception) {
            RtkLogger.error("$logTag: Error on toggling consumer ${this.id} (mute=$mute): $e")
        }

        // The local pause or resume is launched separately from the server request, and the two
        // are not ordered.
        scope.launch {
            if (mute) this@toggleConsumer.pause() else this@toggleConsumer.resume()
        }

        // On mute, audio consumers report nothing, and video consumers report screen share or
        // video stopped. On resume, only VideoStreamTrack consumers report, either as a started
        // screen share or as an updated camera track.
        if (mute) {
            if (!isAudioConsumer) {
                val isScreenShareConsumer = this.appData["screenShare"] == true
                if (isScreenShareConsumer) {
                    val receivedParticipant =
                        this@RtkSfuClient.participants.joined.firstOrNull {
                            it.id == participant.id
                        } ?: return
                    controller.participantController.onScreenShareStopped(
                        receivedParticipant
                    )
                } else {
                    controller.participantController.onVideoStopped(participant)
                }
            }
        } else {
            if (isVideoConsumer) {
                val isScreenShareConsumer = this.appData["screenShare"] == true
                if (isScreenShareConsumer) {
                    RtkLogger.warn("$logTag::toggleConsumer::Resume::screenShare")
                    val receivedParticipant =
                        this@RtkSfuClient.participants.joined.firstOrNull {
                            it.id == participant.id
                        } ?: return
                    // On resume, a screen-share track is set as the participant's videoTrack, and
                    // the controller is then told the screen share started.
                    receivedParticipant.videoTrack = this.track() as VideoStreamTrack
                    controller.participantController
                        .onScreenShareStarted(receivedParticipant)
                } else {
                    RtkLogger.warn("$logTag::toggleConsumer::Resume::camTrack")
                    controller.participantController
                        .updateVideoTrack(participant, this.track() as VideoStreamTrack)
                }
            }
        }
    }

    /**
     * Takes no action when the producer is missing or already in the requested state. Otherwise it
     * changes the producer locally first and only then tells the server. For MIC it also starts or
     * stops the audio activity monitor. Exceptions from the socket call reach the caller.
     */
    private suspend fun toggleProducer(type: ProducerType, pause: Boolean) {
        RtkLogger.warn("$logTag::toggleProducer::$type::pause=$pause")
        val action = if (pause) "pause" else "resume"
        val producer = producers[type]
        if (producer == null) {
            RtkLogger.warn("$logTag: $action: could not find ${type.name} producer")
            return
        }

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
        val resolved = ProducerToggleRequest(producer_id = producer.id.value, pause = pause)
        socketHandler.toggleProducer(resolved)
    }

    private fun SelfEventListener.muteSelfAudioOn() {
        this.onAudioEnabledChanged(true)
    }

    /**
     * Sends onScreenShareEnabledChanged(true); unmuteSelfVideo emits it.
     */
    private fun SelfEventListener.restoreSelfVideo() {
        this.onScreenShareEnabledChanged(true)
    }


    // Update metadata for the transport direction and notify the listener
    private fun updateMeta(
        direction: RtpTransceiverDirection,
        connectionState: ConnectionState,
        reconnecting: Boolean = false
    ) {
        // Any direction other than SendOnly or RecvOnly returns before metadata changes or the
        // listener is called.
        val role = when (direction) {
            RtpTransceiverDirection.SendOnly -> PeerRole.PRODUCING
            RtpTransceiverDirection.RecvOnly -> PeerRole.CONSUMING
            else -> return
        }

        val meta = metadata
        val oldState = when (role) {
            PeerRole.CONSUMING -> meta.consuming
            PeerRole.PRODUCING -> meta.producing
        }
        // reconnected turns true only on a move to Connected from RECONNECTING; in every other
        // case the previous flag is carried over. Example: producing at RECONNECTING, then
        // Connected, gives CONNECTED with reconnected true, and a later Disconnected gives
        // DISCONNECTED with it still true.
        val reconnected = when (connectionState) {
            ConnectionState.Connected -> oldState.state == SessionState.RECONNECTING
            else -> oldState.reconnected
        }
        val newState = MediaConnectionState.TransportConnectionState(
            if (!reconnecting) connectionState.toMetaState() else SessionState.RECONNECTING,
            reconnected
        )
        // metadata is replaced by a new object that keeps the other role's state unchanged, and
        // then the listener gets only the changed role.
        metadata = when (role) {
            PeerRole.CONSUMING -> MediaConnectionState(newState, meta.producing)
            PeerRole.PRODUCING -> MediaConnectionState(meta.consuming, newState)
        }
        eventListener?.invoke(role, newState)
    }

    /**
     * This merges SDP extension ids from source to the target SDP record
     */
    private fun mergeSdp(sourceSdp: String, targetSdp: String): String {
        // Both SDPs are parsed into SdpSession objects. Only the target's media sections are
        // changed, and the target is serialised back.
        val sourceData = SdpSession(sourceSdp)
        val targetData = SdpSession(targetSdp)
        val mids = mutableMapOf<SdpMid, Map<String, Any>>()
        sourceData.run {
            // The mapNotNull result is not used; the block runs only to fill mids. Each source
            // section with a mid records uri to value for its ssrcs entries, and sections with no
            // mid or no entries are left out.
            mediaList.mapNotNull { io ->
                val mid = io.mid?.value ?: return@mapNotNull null
                val links = mutableMapOf<String, Any>()
                sourceData.run {
                    io.ssrcs.map { exts ->
                        links[exts.uri] = exts.value
                    }
                }
                if (links.isNotEmpty()) {
                    mids[SdpMid(mid)] = links
                }
            }
        }
        return targetData.run {
            // Target sections are changed only when their mid was recorded from the source and
            // they have entries. Example: source mid "0" holds uri U with value 3 and target mid
            // "0" holds U with 5, so the target entry becomes 3 and its other fields stay. Entries
            // whose uri the source lacks stay as they were.
            mediaList.map { targetIo ->
                targetIo.mid?.value?.let { targetMid ->
                    mids[SdpMid(targetMid)]?.let { sourceIo ->
                        if (targetIo.ssrcs.isNotEmpty()) run {
                            val links = targetIo.ssrcs
                            targetIo.ssrcs = (
                                links.map { ext ->
                                    val uri = ext.uri
                                    if (sourceIo.contains(uri)) {
                                        val value = (sourceIo[uri] as Number).toLong()
                                        SdpExt(value, ext.direction, ext.encryptUri, uri, ext.config)
                                    } else {
                                        ext
                                    }
                                }.toMutableList()
                            )
                        }
                    }
                }
            }
            getSdpString()
        }
    }

    /**
     * Returns false until the room is joined. In a webinar or livestream, being on stage allows
     * audio even when canProduceAudio is false. In all other cases the permission alone decides.
     */
    private fun canProduceAudio(): Boolean {
        if (!controller.self.isRoomJoined()) return false

        // Check if in webinar/livestream and if participant is on stage
        val meetingType = controller.meta.meetingType
        if ((meetingType == MeetingType.WEBINAR || meetingType == MeetingType.LIVESTREAM) &&
            controller.self.selfParticipant.stageStatus == StageStatus.ON_STAGE
        ) return true

        // Otherwise the audio permission decides
        return controller.self.selfParticipant.permissions.media.canProduceAudio
    }

    /**
     * Same rules as canProduceAudio, applied to canProduceVideo.
     */
    private fun canProduceVideo(): Boolean {
        if (!controller.self.isRoomJoined()) return false

        // Check if in webinar/livestream and if participant is on stage
        val meetingType = controller.meta.meetingType
        if ((meetingType == MeetingType.WEBINAR || meetingType == MeetingType.LIVESTREAM) &&
            controller.self.selfParticipant.stageStatus == StageStatus.ON_STAGE
        ) return true

        // Otherwise the video permission decides
        return controller.self.selfParticipant.permissions.media.canProduceVideo
    }

    /**
     * Returns null when there is no open send transport or produce throws, so callers have to
     * treat null as "not created". On success the producer gets an event collector, goes into
     * producers, is registered with call stats, and for screen share is handed to the self
     * controller.
     */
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

        return try {
            val producer = sendTransport!!.produce(options)
            RtkLogger.info("$logTag: got producer, ${producer.id}")
            // Connect the producer in the background
            scope.launch { handleProducer(type, producer, onDisconnect) }
            // Any existing producer of this type is overwritten in the map. The share methods
            // check for an open producer before they get here.
            producers[type] = producer
            callStats.registerProducer(producer)
            if (producer.appData?.get("screenShare") == true)
                controller.self.startScreenshare(producer.track as? VideoStreamTrack)
            producer
        } catch (e: Exception) {
            RtkLogger.error("$logTag: Create Producer Error for $type: $e")
            null
        }
    }


    /**
     * Each open consumer is closed with the reason "disconnection cleanup". The server is not
     * asked to close anything, unlike cleanupConsumers(peerId).
     */
    override suspend fun cleanupConsumers() {
        RtkLogger.log("$logTag::cleanupConsumers::")
        // The loop runs over a copy of the values, so it does not rely on consumers staying unchanged
        // while consumers are closed.
        consumers.values.toList().forEach {
            // Consumers that are already closed are skipped, but every entry is still dropped from
            // consumers afterwards.
            if (it.isClosed().not()) {
                it.close("disconnection cleanup")
            }
        }
        consumers.clear()
        RtkLogger.log("$logTag::cleanupConsumers")
    }

    /**
     * Resumes an existing paused MIC producer only. With no mic producer it logs and creates
     * nothing.
     */
    override suspend fun enableMic() {
        toggleProducer(
            ProducerType.MIC,
            false
        )
    }

    /**
     * Swaps the track on an existing producer of this type. A missing producer is only logged, and
     * no producer is created.
     */
    override suspend fun replaceTrack(
        type: ProducerType,
        track: MediaStreamTrack
    ) {
        RtkLogger.log("$logTag::replaceTrack::$track")
        val p = producers[type]
        if (p == null) {
            RtkLogger.log("$logTag: ReplaceTrack: Producer type = $type not found")
            return
        }
        p.replaceTrack(track)
        RtkLogger.log("$logTag: Track replaced with id = ${track.id} on producer $type")
    }

    /**
     * Both screen-share producers are removed with stopTrack null, so their tracks are not stopped
     * here.
     */
    override fun disableScreenShare() {

        RtkLogger.log("$logTag::disableScreenShare::")
        removeProducer(ProducerType.SCREENSHARE_VIDEO, null)
        removeProducer(ProducerType.SCREENSHARE_AUDIO, null)
    }

    /**
     * Runs in scope's context under the shared permit. An open screen-share producer makes the
     * call return at once. Otherwise a closed one is dropped, the screen is captured, and a VP8
     * producer is created with screenShare app data.
     */
    override suspend fun startShareScreen() {
        withContext(scope.coroutineContext) {
            semaphore.withPermit {
                if (producers.containsKey(ProducerType.SCREENSHARE_VIDEO)) {
                    RtkLogger.log("$logTag: Screenshare producer already exists")
                    val isClosed = producers[ProducerType.SCREENSHARE_VIDEO]?.isClosed()
                    if (!isClosed!!) {
                        RtkLogger.log("$logTag: Screenshare producer already exists and is not closed")
                        return@withPermit
                    }
                    // removeProducer only launches the removal, so a new producer is created below
                    // without waiting for it to finish.
                    removeProducer(ProducerType.SCREENSHARE_VIDEO, false)
                }

                val selfController = controller.self
                // The pin is held while the screen is captured and produced. It is cleared after
                // produce returns, or when the capture is cancelled.
                selfController.setPinned(true)

                // Returns the captured track and its stream as a pair, or null when the capture is
                // not granted. The null case reports onScreenShareStartFailed and clears the pin.
                val mediaData = controller.platform.mediaFactory.getScreenShareMedia()
                if (mediaData == null) {
                    selfController.emitEvent {
                        it.onScreenShareStartFailed("cancelled by user")
                    }
                    selfController.setPinned(false)
                    return@withPermit
                }
                val track = mediaData.first
                val stream = mediaData.second
                // The track is set on the self participant before producing. stopShareScreen
                // treats a non-null screenShareTrack as an active share.
                controller.self.selfParticipant.screenShareTrack = track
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
                // The disconnect handler launches StartShareScreenDisconnectHandler on scope when
                // handleProducer reports the producer closed or its track ended.
                val handleDisconnect: () -> Unit = {
                    scope.launch {
                        StartShareScreenDisconnectHandler(this@RtkSfuClient, selfController)()
                    }
                }
                RtkLogger.log("$logTag: creating screen producer")
                // The result is not checked, so the pin is cleared and success is logged even when
                // createProducer returned null.
                createProducer(
                    ProducerType.SCREENSHARE_VIDEO,
                    request,
                    handleDisconnect
                )
                selfController.setPinned(false)
                RtkLogger.log("$logTag: Successfully created screen producer")
            }
        }
    }

    override suspend fun muteSelfVideo(): Boolean {
        RtkLogger.log("$logTag::muteSelfVideo::")
        try {
            // Before joining, only peerConnection is disabled. After joining, an offer is created and the
            // session state is reported instead.
            if (controller.self.isRoomJoined().not()) {
                RtkLogger.log("$logTag: Room not joined, not pausing cam producer")
                // Before the room is joined, no producer is touched and only the camera track is
                // disabled. After joining, toggleProducer pauses the CAM producer, and the session
                // state is reported as false.
                peerConnection?.enabled = false
            } else {
                toggleProducer(ProducerType.CAM, true)
                callStats.reportSessionState(false)
            }
            // The self participant, its listeners and the participant controller are updated in
            // both branches. Any exception makes the method return false.
            controller.self.selfParticipant.setVideoEnabled(false)
            controller.self.emitEvent {
                it.muteSelfVideo()
            }
            controller.participantController.notifyVideoUpdate(
                controller.self.selfParticipant
            )
        } catch (exception: Exception) {
            RtkLogger.errorWithException("$logTag: Error on muting self video", exception)
            return false
        }
        return true
    }

    override suspend fun cleanupConsumers(peerId: String?) {
        RtkLogger.log("$logTag::cleanupConsumers::$peerId")
        // producerList is cleared whatever peerId is.
        producerList.clear()
        val consumerIdsToClose = mutableListOf<ConsumerId>()
        consumers.values.forEach { consumer ->
            if (peerId != null) {
                if (consumer.peerId == peerId) {
                    consumerIdsToClose.add(consumer.id)
                }
            } else {
                consumerIdsToClose.add(consumer.id)
            }
        }
        // A null peerId selects every consumer. force true means they are closed locally even if
        // the server request fails.
        closeConsumers(consumerIdsToClose, true)
    }

    override fun setOnStateChanged(onStateChanged: ((peerRole: PeerRole, connectionState: TransportConnectionState) -> Unit)?) {
        eventListener = onStateChanged
    }


    /**
     * Resumes an existing paused CAM producer; shareCam and unmuteSelfVideo use it after reusing
     * the camera producer.
     */
    override suspend fun startRecording() {
        toggleProducer(ProducerType.CAM, false)
    }

    /**
     * Returns at once when the transport for this direction is already connected. Otherwise a new
     * transport is built, its event collector is attached, and then it is connected. Every failure
     * is caught and logged, so the caller learns nothing and the field keeps its old value.
     */
    override suspend fun createWebRtcTransport(direction: StreamDirection, iceServers: List<IceServerData>) {
        try {
            val isConnected = when (direction) {
                StreamDirection.RECV -> recvTransport?.isConnected
                StreamDirection.SEND -> sendTransport?.isConnected
            } ?: false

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
            // Servers with a null or blank username are dropped. For example, one entry without a
            // username and one entry with url b, username u and credential c give a single
            // IceServer for b. An entry with a username but a null credential throws at the !! and
            // ends in the outer catch.
            val params = RtcSessionConfig(inServers)
            val transport = when (direction) {
                // device is set only by init, so calling this before init throws here and ends in
                // the outer catch.
                StreamDirection.RECV -> device!!.createRecvTransport(params)
                StreamDirection.SEND -> device!!.createSendTransport(params)
            }
            // let's handle normal listeners: subscribed before connect, whose offer event is not replayed
            handleTransport(transport, direction == StreamDirection.RECV)
            // The collector from handleTransport is launched on backgroundScope and may not have
            // subscribed yet. Waiting for at least one subscriber keeps connect's offer event from
            // being emitted before anyone listens.
            transport.eventFlow.subscriptionCount.first { it > 0 }
            // The transport is stored, and handed to call stats, only after waitReady returns. If
            // connect or waitReady throws, the new transport is closed and the field keeps its
            // previous value.
            try {
                transport.connect()
                transport.waitReady()
            } catch (e: Exception) {
                // The rethrown error is caught by the outer catch and only logged.
                transport.close()
                throw e
            }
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
            RtkLogger.debug("$logTag: ${direction.name} transport created with ID = ${transport.transportId}")
        } catch (throwable: Exception) {
            // Locale.ROOT keeps the lowercased direction name the same on every device locale.
            val directionName = direction.name.lowercase(Locale.ROOT)
            RtkLogger.error("$logTag: Error on creating $directionName transport: $throwable")
        }
    }

    /**
     * Removes the CAM producer without stopping its track; shareCam can later create a new one.
     */
    override fun disableCam() {
        RtkLogger.warn("$logTag::disableCam::")
        removeProducer(ProducerType.CAM, null)
    }

    /**
     * Returns false when no screen share is active. Otherwise it stops the screen track, closes
     * the screen-share video producer with eTag or an empty reason, and tells the self controller.
     * A SCREENSHARE_AUDIO producer is not touched.
     */
    override suspend fun stopShareScreen(eTag: String?): Boolean {
        return withContext(scope.coroutineContext) {
            semaphore.withPermit {
                // Check if screen share is active
                if (controller.self.selfParticipant.screenShareTrack == null) {
                    return@withPermit false
                }
                val track = controller.self.selfParticipant.screenShareTrack
                track?.stop()
                // Close screen share producer
                val producer = producers[ProducerType.SCREENSHARE_VIDEO]
                producer?.close(eTag.orEmpty())
                controller.self.stopScreenshare()
                true
            }
        }
    }

    override fun getState(): MediaConnectionState = metadata

    /**
     * stopTrack true stops the producer's track first; false or null leave it running. The removal
     * itself runs in RemoveProducerHandler on scope, and this method returns before it finishes.
     */
    override fun removeProducer(type: ProducerType, stopTrack: Boolean?) {
        RtkLogger.warn("$logTag::removeProducer::$type::stopTrack? $stopTrack")
        val producer = producers[type]
        if (producer != null) {
            stopTrack?.let {
                if (it) {
                    producer.track.stop()
                }
            }
            scope.launch {
                RemoveProducerHandler(producer)()
            }
        } else {
            RtkLogger.warn("$logTag: Producer type = $type not found")
        }
    }


    override fun getSocketHandler(): MediaEdgeHandler {
        return socketHandler
    }

    /**
     * Consumes producers that are neither already consumed nor already in flight. Example:
     * producerList holds A and B, a consumer exists for A, nothing is pending, and the input is A,
     * B, C. B is pruned from producerList, A is filtered out, and B and C are requested and marked
     * pending.
     */
    override suspend fun handleNewConsumer(producerInfo: List<ProducerInfo>) {
        val currentRecvTransport = recvTransport ?: return
        if (currentRecvTransport.isClosed) {
            return
        }
        val consumerProducerIds = consumers.values.map { ProducerId(it.producerId) }
        // Drop ids whose consumer no longer exists, so a producer whose consumer was closed can be
        // consumed again. Ids whose consumers are still being created stay.
        producerList.removeAll { !consumerProducerIds.contains(it) && !pendingProducerIds.contains(it) }
        val consumerList =
            producerInfo.filter { !producerList.contains(it.id) }
        val newConsumerProducerList =
            consumerList.filter { !consumerProducerIds.contains(it.id) }

        if (newConsumerProducerList.isEmpty()) {
            RtkLogger.info("$logTag::handleNewConsumer::No new producers to consume")
            return
        }
        val newProducerIds = newConsumerProducerList.map { it.id }
        producerList.addAll(newProducerIds)
        pendingProducerIds.addAll(newProducerIds)
        try {
            // Each creation task is awaited in its own coroutine on backgroundScope. The pending
            // ids are cleared only after all of them have finished, and the method returns before
            // any of them completes.
            val consumerRequestTasks = recvTransport!!.consume(newConsumerProducerList)
            val creations = consumerRequestTasks.map { consumerCreationTask ->
                backgroundScope.launch {
                    initConsumer(consumerCreationTask.await())
                }
            }
            backgroundScope.launch { creations.joinAll(); pendingProducerIds.removeAll(newProducerIds) }
        } catch (throwable: Exception) {
            pendingProducerIds.removeAll(newProducerIds)
            // Only a ConsumerRequest failure gets one retry. Any other exception is logged, and
            // its producer ids stay in producerList until a later call prunes them.
            if (throwable !is ConsumerRequest) {
                RtkLogger.error("$logTag: Unknown error on creating consumer: $throwable")
                return
            }
            // Retry the failed consumer once and wait for it directly
            val retryTask = recvTransport!!.retryFailedConsumerCreationTasks(listOf(throwable)).first()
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

    /**
     * Removes the MIC producer without stopping its track. The audio activity monitor is stopped
     * only if a producer disconnect reaches the shareMic callback.
     */
    override fun disableMic() {
        RtkLogger.info("$logTag::disableMic::")
        removeProducer(ProducerType.MIC, null)
    }

    /**
     * Unknown ids are skipped with a log. The rest go to the server in one request, and are then
     * closed locally with "Manually closed". If the request fails they are closed locally only
     * when force is true. With no known ids, no request is sent.
     */
    override suspend fun closeConsumers(consumerIds: List<ConsumerId>, force: Boolean?) {
        RtkLogger.info("$logTag::closeConsumers::")
        val consumerIdList = mutableListOf<ConsumerId>()
        consumerIds.forEach {
            if (consumers[it] == null) {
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
                    socketHandler.closeConsumer(closeRequest)
                }
            }
        } catch (e: Exception) {
            RtkLogger.info("$logTag: Error on Closing Consumer: $e")
            // Consumers are still closed locally only when forced
            closeProvidedConsumers = force ?: false
        }
        if (!closeProvidedConsumers) {
            return
        }
        consumerIdList.forEach {
            consumers[it]?.close("Manually closed")
        }
    }

    override fun getEvents(): MutableSharedFlow<WebRtcActionEvent> = eventFlow

    /**
     * Before the room is joined only local state and events change. After joining, the MIC
     * producer is paused and the media state is reported as false. Returns false if any step
     * throws.
     */
    override suspend fun muteSelfAudio(): Boolean {
        RtkLogger.info("$logTag::muteSelfAudio::")
        return try {
            if (!controller.self.isRoomJoined()) {
                RtkLogger.info("$logTag: Room not joined, not pausing mic producer")
            } else {
                toggleProducer(ProducerType.MIC, true)
                callStats.reportMediaState(false)
            }
            controller.self.selfParticipant.setAudioEnabled(false)
            controller.self.emitEvent { it.onAudioEnabledChanged(false) }
            controller.participantController.notifyAudioUpdate(controller.self.selfParticipant)
            true
        } catch (e: Exception) {
            RtkLogger.errorWithException("$logTag: Error on muting self audio", e)
            false
        }
    }


    /**
     * Order matters: the media factory is initialised and the device built before setupLocalMedia
     * reads the existing tracks. The camera and mic checks below may then replace those tracks
     * with new ones.
     */
    override fun init() {
      val deviceHelper = SfuDeviceHelper()
      controller.platform.mediaFactory.initialize(controller.platform.platformInfo.nativeContext)
      // The device takes the node type, the platform codec set for that node type, the scope and
      // the same helper that selected the codecs.
      device = DeviceManager(
        config,
        DeviceConfig(codecs = MediaCodecs.forPlatform(deviceHelper, config)),
        scope,
        deviceHelper,
      )
      setupLocalMedia()
      val metadata = controller.self.selfParticipant.permissions.media
      // A camera track needs camera permission, video enabled in the meeting config, the
      // produce-video permission, and a meeting type other than AUDIO_ROOM. The mic track needs
      // the three audio counterparts, with no meeting-type check.
      if (controller.mediaController.hasPermission(DeviceType.CAMERA) &&
        controller.meta.meetingConfig.enableVideo &&
        metadata.canProduceVideo &&
        controller.meta.meetingType != MeetingType.AUDIO_ROOM
      ) {
        RtkLogger.info("$logTag: init: creating video track")
        videoTrack = controller.platform.mediaFactory.createVideoTrack()
        controller.self.selfParticipant.videoTrack = videoTrack
        controller.self.selfParticipant.setVideoEnabled(true)
      } else {
        RtkLogger.info("$logTag: init with no camera")
      }
      if (controller.mediaController.hasPermission(DeviceType.MICROPHONE) &&
        controller.meta.meetingConfig.enableAudio &&
        metadata.canProduceAudio
      ) {
        RtkLogger.info("$logTag: init: creating audio track")
        audioTrack = controller.platform.mediaFactory.createAudioTrack()
        controller.self.selfParticipant.setAudioEnabled(true)
      } else {
        RtkLogger.info("$logTag: init with no microphone")
      }
    }

    /*
      Publish
     */

    private val producerQueue = mutableListOf<QueuedProducer>()


    /**
     * Creates the mic track if it is missing and enables it. When producing is allowed, either a
     * mic producer is created or the existing one is resumed. Self state and listeners are updated
     * even when producing is not allowed.
     */
    override suspend fun unmuteSelfAudio(): Boolean {
      RtkLogger.info("$logTag: unmuteSelfAudio")
      try {
        if (audioTrack == null) {
          audioTrack = controller.platform.mediaFactory.createAudioTrack()
        }
        audioTrack!!.enabled = true
        if (!canProduceAudio()) {
          RtkLogger.info("$logTag: Not allowed to publish, skipping mic producer create/resume")
        } else {
          // shareMic is launched without waiting, so reportMediaState(true) and the events below
          // run before the mic producer exists.
          if (!producers.containsKey(ProducerType.MIC)) {
            scope.launch {
              shareMic(audioTrack)
            }
          } else {
            connectTransports()
          }
          callStats.reportMediaState(true)
        }
        controller.self.selfParticipant.setAudioEnabled(true)
        controller.self.emitEvent {
          it.onAudioEnabledChanged(true)
        }
        controller.participantController.notifyAudioUpdate(controller.self.selfParticipant)
        return true
      } catch (e: Exception) {
        RtkLogger.errorWithException("$logTag: Error on unmuting self audio", e)
        return false
      }
    }

    /**
     * The pair exposes audioTrack and the videoTrack set by init, not the camera track in
     * peerConnection.
     */
    override val mediaStates: Pair<AudioStreamTrack?, VideoStreamTrack?>
      get() = Pair(audioTrack, videoTrack)

    /**
     * Does nothing for a null track or a meeting type without audio. An open mic producer gets the
     * new track. A closed one is removed and replaced by a new opus producer. For NodeType.CF an
     * audio activity monitor is tied to the producer id.
     */
    override suspend fun shareMic(micTrack: MediaStreamTrack?) {
      RtkLogger.info("$logTag: shareMic")
      if (micTrack == null) return
      val platform = controller.platform.platformInfo
      if (!RoomTypeChecks.supportsAudio(controller.meta.meetingType)) return
      val producerMap = producers
      if (producerMap.containsKey(ProducerType.MIC)) {
        RtkLogger.info("$logTag: Mic producer already exists")
        val mic = producers[ProducerType.MIC]
        // With an open producer the track is swapped in place. For NodeType.CF the monitor is
        // rebuilt on the new track but not started here; connectTransports starts it only when the
        // producer was paused and gets resumed.
        if (!mic?.isClosed()!!) {
          mic.replaceTrack(micTrack)
          if (config == NodeType.CF) {
            audioActivityMonitor?.stop()
            audioActivityMonitor = buildAudioActivity(mic.id.value, micTrack, socketHandler, platform, scope)
          }
          connectTransports()
          return
        } else {
          removeProducer(ProducerType.MIC, false)
        }
      }
      val codecs = listOf(Codec("opus", null))
      val request = ProduceRequest(
        micTrack,
        controller.platform.mediaFactory.audioSource()!!,
        null,
        codecs,
        false,
        null,
        null,
        null,
      )
      RtkLogger.info("$logTag: creating mic producer")
      // The disconnect callback stops the monitor and clears it. handleProducer calls it on close,
      // but not when a MIC track ends.
      val producer = createProducer(ProducerType.MIC, request) {
        audioActivityMonitor?.stop()
        audioActivityMonitor = null
      }

      // The monitor is built only for NodeType.CF and only once a producer exists, and it is
      // started right away.
      if (config == NodeType.CF && producer != null) {
        // Cleanup Audio Activity Monitor
        audioActivityMonitor?.stop()
        val monitor = buildAudioActivity(producer.id.value, micTrack, socketHandler, platform, scope)
        audioActivityMonitor = monitor
        monitor?.start()
      }

      RtkLogger.info("$logTag: Successfully created mic producer")
    }

    /**
     * Always pauses the CAM producer; it does nothing if there is none or it is already paused.
     */
    override suspend fun toggleCamProducer() {
      toggleProducer(ProducerType.CAM, true)
    }

    /**
     * Creates a VP8 screen-share video producer and, when an audio track is given, an opus
     * screen-share audio producer. Both carry screenShare app data, and both stop the self screen
     * share on disconnect.
     */
    override suspend fun shareScreen(
      screenShareVideoTrack: MediaStreamTrack?,
      screenShareAudioTrack: MediaStreamTrack?,
    ) {
      RtkLogger.info("$logTag: shareScreen")
      if (screenShareVideoTrack == null) return
      val videoCodecs = listOf(Codec("VP8", null))
      var request = ProduceRequest(
        screenShareVideoTrack,
        controller.platform.mediaFactory.screenVideoSource()!!,
        null,
        videoCodecs,
        false,
        null,
        null,
        mapOf("screenShare" to true),
      )
      createProducer(ProducerType.SCREENSHARE_VIDEO, request) {
        controller.self.stopScreenshare()
      }

      // The audio producer is still created when the video producer could not be created. It is
      // skipped only when no video track was passed at all.
      if (screenShareAudioTrack == null) return
      // Screen-share audio uses the configured encoding, scaled down by 4
      val audioEncoding = RtpEncodingParameters(
        mediaState.rid,
        mediaState.active,
        4.0,
        mediaState.networkPriority,
        mediaState.maxBitrateBps,
        mediaState.minBitrateBps,
        mediaState.maxFramerate,
        mediaState.numTemporalLayers,
        mediaState.scaleResolutionDownBy,
        mediaState.ssrc,
      )
      // Every field of the audio encoding comes from mediaState except the third, which shareCam
      // fills with bitratePriority and which is 4.0 here.
      val audioCodecs = listOf(Codec("opus", null))
      request = ProduceRequest(
        screenShareAudioTrack,
        controller.platform.mediaFactory.audioSource()!!,
        listOf(audioEncoding),
        audioCodecs,
        false,
        null,
        null,
        mapOf("screenShare" to true),
      )
      createProducer(ProducerType.SCREENSHARE_AUDIO, request, controller.self::stopScreenshare)
    }


    override fun getOnStateChanged(): ((PeerRole, TransportConnectionState) -> Unit)? = eventListener

    /**
     * Creates the camera track through cameraManager if it is missing, then enables it. When
     * producing is allowed it creates or resumes the CAM producer. The self participant always
     * gets this track as its video track. Returns false if any step throws.
     */
    override suspend fun unmuteSelfVideo(): Boolean {
        RtkLogger.warn("$logTag: unmuteSelfVideo")
        return try {
            if (peerConnection == null) {
                peerConnection = controller.platform.cameraManager.createVideoTrack()
            }
            peerConnection?.enabled = true
            if (canProduceVideo().not()) {
                RtkLogger.warn("$logTag: Not allowed to publish, skipping cam producer create/resume")
            } else {
                if (producers.containsKey(ProducerType.CAM).not()) {
                    scope.launch {
                        // shareCam is launched without waiting, so reportSessionState(true) and
                        // the events below run before the camera producer exists.
                        shareCam(peerConnection)
                    }
                } else {
                    startRecording()
                }
                callStats.reportSessionState(true)
            }
            controller.self.selfParticipant.setVideoEnabled(true)
            controller.self.selfParticipant.videoTrack = peerConnection
            controller.self.emitEvent { selfListener -> selfListener.restoreSelfVideo() }
            controller.participantController.notifyVideoUpdate(controller.self.selfParticipant)
            true
        } catch (e: Exception) {
            RtkLogger.errorWithException("$logTag: Error on unmuting self video", e)
            false
        }
    }

    /**
     * Nothing happens when there is no MIC producer or it is already resumed.
     */
    override suspend fun connectTransports() {
        // Resume the mic producer
        toggleProducer(ProducerType.MIC, false)
    }

    /**
     * Each track passed re-creates its producer; a null track leaves that producer alone. Because
     * removeProducer is asynchronous, shareCam and shareScreen see whatever the producers map
     * holds when they run.
     */
    override suspend fun resetVideoProducers(cameraTrack: MediaStreamTrack?, screenTrack: MediaStreamTrack?) {
        RtkLogger.warn("$logTag::resetVideoProducers::")

        if (cameraTrack != null) {
            removeProducer(ProducerType.CAM, false)
            shareCam(cameraTrack)
        }
        if (screenTrack != null) {
            removeProducer(ProducerType.SCREENSHARE_VIDEO, false)
            shareScreen(screenTrack, null)
        }
    }

    /**
     * A null or disabled camera track makes the call a no-op.
     */
    override fun switchCamera(deviceId: String?) {
        if (peerConnection?.enabled == true) {
            controller.platform.cameraManager.switchCamera(deviceId)
        }
    }

    /**
     * Waits for the platform executor to be ready, then pauses or resumes locally. No server
     * request is sent and no participant is updated, unlike the private toggleConsumer extension.
     */
    override fun toggleConsumer(consumer: Consumer, pause: Boolean) {
        val tag = if (pause) "Pause" else "Resume"

        val executor = controller.platform.executor
        RtkLogger.warn("$logTag::toggleConsumer::$tag::${consumer.id}")
        executor.setOnReady {
            scope.launch { if (pause) consumer.pause() else consumer.resume() }
        }
    }

    override suspend fun closeConsumer(consumerId: ConsumerId, force: Boolean?) {
        RtkLogger.warn("$logTag::closeConsumer::$consumerId")
        closeConsumers(listOf(consumerId), force)
    }

    /**
     * Both transports are closed before either field is nulled. Consumers and producers in the
     * maps are not closed here.
     */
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

    /**
     * A null list makes it fetch ICE servers from the network controller. The send transport is
     * created before the receive one, and each failure is only logged, so one can succeed while
     * the other fails.
     */
    override suspend fun setupTransports(iceServersData: List<IceServerData>?) {
        val iceServers = iceServersData ?: controller.network.getICEServers().iceServers
        createWebRtcTransport(StreamDirection.SEND, iceServers)
        createWebRtcTransport(StreamDirection.RECV, iceServers)
    }


    override suspend fun connect() = setupTransports(null)

    /**
     * True only when both transports exist and both report connected.
     */
    override suspend fun isConnected(): Boolean =
        sendTransport?.isConnected == true && recvTransport?.isConnected == true

    /**
     * True only for an existing CAM producer that is neither closed nor paused; isMicOn applies
     * the same rule to MIC.
     */
    override suspend fun isCameraOn(): Boolean =
        producers[ProducerType.CAM]?.let { !it.isClosed() && !it.isPaused() } ?: false

    override suspend fun isMicOn(): Boolean =
        producers[ProducerType.MIC]?.let { !it.isClosed() && !it.isPaused() } ?: false

    /**
     * True only while a SCREENSHARE_VIDEO producer exists and is not closed.
     */
    override suspend fun isRecording(): Boolean = producers[ProducerType.SCREENSHARE_VIDEO]?.isClosed() == false

    /**
     * Callers pass the remote mute flag: true pauses the consumer, false resumes it.
     */
    override fun setConsumerEnabled(consumer: Consumer, enabled: Boolean) =
        consumer.toggleConsumer(enabled, if (enabled) "Pause" else "Resume")

    /**
     * Consumers are closed before the transports. The producers map is left as it is.
     */
    override suspend fun disconnect() {
        cleanupConsumers()
        cleanupTransport()
    }

    override suspend fun muteAll(): Boolean = muteSelfAudio()

    override suspend fun startVideo(): Boolean = unmuteSelfVideo()

    override suspend fun disableVideo(): Boolean = muteSelfVideo()

    override suspend fun unmuteAudio(): Boolean = unmuteSelfAudio()

    /**
     * Local teardown and call-stats reporting always run. The leave request is sent only after a
     * join, and only for HIVE and ROOM_NODE; NodeType.CF returns without one. A reply whose closed
     * flag is not true is logged as a warning.
     */
    override suspend fun leaveCall() {
        RtkLogger.info("$logTag::leaveCall::")
        isCameraOn()
        isConnected()

        disconnect()
        callStats.stopInterval()
        callStats.reportLifecycleEvent()

        if (!controller.self.isRoomJoined()) {
            RtkLogger.info("$logTag::leaveCall::Room not joined, not sending PeerLeaveRequest")
            return
        }
        // close_room is always false here.
        val peerLeaveRequest =
            PeerLeaveRequest(
                close_room = false,
            )
        try {
            when (config) {
                NodeType.HIVE,
                NodeType.ROOM_NODE,
                -> {
                    val peerLeaveResponse = socketHandler.leaveRoom(peerLeaveRequest)
                    if (peerLeaveResponse?.closed != true) {
                        RtkLogger.warn("$logTag: Weird state on peer closed, should not happen")
                    }
                }

                NodeType.CF,
                -> return
            }
        } catch (e: Exception) {
            RtkLogger.error("$logTag: Error on sending leave room request: $e")
        }
    }

    // Picks up the local tracks the platform already holds, before init decides on new ones.
    private fun setupLocalMedia() {
        audioTrack = controller.platform.nativeWebRtcWrapper().audioTrack()
        peerConnection = controller.platform.nativeWebRtcWrapper().peerConnection()
    }

    /**
     * Re-reads the same tracks as setupLocalMedia. videoTrack and every existing producer keep
     * their current tracks.
     */
    override suspend fun refreshTracks() {
        RtkLogger.info("$logTag::refreshTracks::")
        audioTrack = controller.platform.nativeWebRtcWrapper().audioTrack()
        peerConnection = controller.platform.nativeWebRtcWrapper().peerConnection()
    }

    /**
     * Returns for a null track or a meeting type without video. An open CAM producer gets the new
     * track and is resumed. A closed one is removed, and a new VP8 producer is created with
     * encodings chosen by the simulcast flag.
     */
    override suspend fun shareCam(stream: MediaStreamTrack?) {
        RtkLogger.info("$logTag::shareCam::")

        stream ?: return

        if (!RoomTypeChecks.supportsVideo(controller.meta.meetingType)) return

        val producerType = ProducerType.CAM
        if (producers.containsKey(producerType)) {
            val producer = producers[producerType]!!
            if (!producer.isClosed()) {
                producer.replaceTrack(stream)
                startRecording()
                return
            } else {
                removeProducer(producerType, null)
            }
        }
        // With simulcast off there is one encoding from mediaState with scale 1.0. With it on, the
        // layers depend on the value resolution() returns.
        val simulcast = controller.featureFlags.isEnabled("simulcast")
        val encodings = mutableListOf<RtpEncodingParameters>()
        if (simulcast) {
            // Simulcast layers depend on the capture width.
            when (controller.platform.nativeWebRtcWrapper().resolution()) {
                // Example for 1280: three layers "f", "h" and "q" with max bitrates 1,500,000,
                // 750,000 and 250,000, scaled by mediaState's value, 2.0 and 4.0. 640 gives "h"
                // and "q", 320 and any other value give one "q" layer, and every layer is capped
                // at framerate 30.
                320 -> {
                    encodings.add(
                        RtpEncodingParameters(
                            "q",
                            true,
                            mediaState.bitratePriority,
                            mediaState.networkPriority,
                            250_000,
                            mediaState.minBitrateBps,
                            30,
                            mediaState.numTemporalLayers,
                            mediaState.scaleResolutionDownBy,
                            mediaState.ssrc,
                        ),
                    )
                }

                640 -> {
                    encodings.add(
                        RtpEncodingParameters(
                            "h",
                            true,
                            mediaState.bitratePriority,
                            mediaState.networkPriority,
                            750_000,
                            mediaState.minBitrateBps,
                            30,
                            mediaState.numTemporalLayers,
                            mediaState.scaleResolutionDownBy,
                            mediaState.ssrc,
                        ),
                    )
                    encodings.add(
                        RtpEncodingParameters(
                            "q",
                            true,
                            mediaState.bitratePriority,
                            mediaState.networkPriority,
                            250_000,
                            mediaState.minBitrateBps,
                            30,
                            mediaState.numTemporalLayers,
                            2.0,
                            mediaState.ssrc,
                        ),
                    )
                }

                1280 -> {
                    encodings.add(
                        RtpEncodingParameters(
                            "f",
                            true,
                            mediaState.bitratePriority,
                            mediaState.networkPriority,
                            1_500_000,
                            mediaState.minBitrateBps,
                            30,
                            mediaState.numTemporalLayers,
                            mediaState.scaleResolutionDownBy,
                            mediaState.ssrc,
                        ),
                    )
                    encodings.add(
                        RtpEncodingParameters(
                            "h",
                            true,
                            mediaState.bitratePriority,
                            mediaState.networkPriority,
                            750_000,
                            mediaState.minBitrateBps,
                            30,
                            mediaState.numTemporalLayers,
                            2.0,
                            mediaState.ssrc,
                        ),
                    )
                    encodings.add(
                        RtpEncodingParameters(
                            "q",
                            true,
                            mediaState.bitratePriority,
                            mediaState.networkPriority,
                            250_000,
                            mediaState.minBitrateBps,
                            30,
                            mediaState.numTemporalLayers,
                            4.0,
                            mediaState.ssrc,
                        ),
                    )
                }

                else -> {
                    encodings.add(
                        RtpEncodingParameters(
                            "q",
                            true,
                            mediaState.bitratePriority,
                            mediaState.networkPriority,
                            250_000,
                            mediaState.minBitrateBps,
                            30,
                            mediaState.numTemporalLayers,
                            mediaState.scaleResolutionDownBy,
                            mediaState.ssrc,
                        ),
                    )
                }
            }
        } else {
            encodings.add(
                RtpEncodingParameters(
                    mediaState.rid,
                    true,
                    mediaState.bitratePriority,
                    mediaState.networkPriority,
                    mediaState.maxBitrateBps,
                    mediaState.minBitrateBps,
                    mediaState.maxFramerate,
                    mediaState.numTemporalLayers,
                    1.0,
                    mediaState.ssrc,
                ),
            )
        }
        // The request uses the native wrapper's video track as its source, VP8 as the only codec,
        // and screenShare false.
        val producerRequest =
            ProduceRequest(
                stream,
                controller.platform.nativeWebRtcWrapper().videoTrack()!!,
                encodings,
                listOf(
                    Codec(
                        "VP8",
                        null,
                    ),
                ),
                false,
                null,
                null,
                mapOf("screenShare" to false),
            )
        configureCallStats()
        createProducer(
            type = producerType,
            options = producerRequest,
            onDisconnect = { scope.launch { ShareCamDisconnectHandler(this@RtkSfuClient)() } },
        )
        // Self state is set even when createProducer returned null. The self video track becomes
        // peerConnection, not the stream argument.
        controller.self.selfParticipant.setVideoEnabled(true)
        controller.self.selfParticipant.videoTrack = peerConnection
        controller.self.emitEvent { it.unmuteSelfVideo() }
    }

    companion object {
        /**
         * Wires a sample source for the track, a default energy calculator and the platform's
         * voice detector into a reporter for this producer id. The reporter is returned unstarted,
         * and callers start it.
         */
        private fun buildAudioActivity(
            producerId: String,
            stream: MediaStreamTrack,
            socketHandler: MediaEdgeHandler,
            platformInfo: PlatformInfo,
            scope: CoroutineScope,
        ): AudioActivityReporter {
            val audioSampleSource = platformInfo.createAudioSampleSource(stream)
            val audioActivityCalculator = DefaultAudioEnergyCalculator()
            val audioDetector = platformInfo.audioDetector

            val audioActivityMonitor =
                AudioActivityReporter(
                    producerId = producerId,
                    sfuSocketHandler = socketHandler,
                    energyCalculator = audioActivityCalculator,
                    samplesProvider = audioSampleSource,
                    vad = audioDetector,
                    scope = scope,
                )
            return audioActivityMonitor
        }

        /**
         * Disconnected and Closed both map to DISCONNECTED. RECONNECTING is never produced here;
         * updateMeta sets it only when its reconnecting flag is true.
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
