package com.mireto.realtimekit.media.sfu

import com.mireto.media.CodecOption
import com.mireto.media.webrtc.consumer.Consumer
import com.mireto.media.webrtc.consumer.ConsumerDescriptor
import com.mireto.media.webrtc.consumer.ConsumerId
import com.mireto.media.webrtc.datachannel.DCMessage
import com.mireto.media.webrtc.datachannel.DataChannel
import com.mireto.media.webrtc.device.DeviceManager
import com.mireto.media.webrtc.producer.Producer
import com.mireto.media.webrtc.producer.ProducerId
import com.mireto.media.webrtc.producer.ProducerInfo
import com.mireto.media.webrtc.producer.ProducerType
import com.mireto.media.webrtc.transport.MediaTransport
import com.mireto.realtimekit.controllers.MeetingComponents
import com.mireto.realtimekit.internal.callstats.CallStats
import com.mireto.realtimekit.media.sfu.audio.activity.AudioActivityReporter
import com.mireto.realtimekit.meta.MediaConnectionState
import com.mireto.realtimekit.meta.MeetingStateHolder
import com.mireto.realtimekit.observability.RtkLogger
import com.mireto.realtimekit.participants.RtkParticipants
import com.mireto.realtimekit.socket.handlers.SfuSocketHandler
import com.mireto.realtimekit.utils.JsonUtils
import com.evtavia.webrtckmp.MediaStreamTrackKind
import com.evtavia.webrtckmp.SessionDescription
import com.evtavia.webrtckmp.SessionDescriptionType
import com.evtavia.webrtckmp.r1_2
import com.evtavia.webrtckmp.u2_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import media.CreateTransportRequest
import media.MediaRole
import media.MediaSessionDescription
import media.edge.ConsumePeerRequest
import media.edge.ProducerCreateRequest
import sdp.SdpSession
import webrtc.events.ConnectionState
import webrtc.events.NodeType
import webrtc.SfuMediaEvents
import webrtc.events.WebRtcActionEvent

/**
 * Turns the events of each media transport into signalling requests over the socket handler and
 * sends the replies back to the transport as answers.
 */
internal class RtkSfuClient(
    private val config: NodeType,
    private val scope: CoroutineScope,
    private var controller: MeetingComponents,
    private val participants: RtkParticipants,
    private val socketHandler: SfuSocketHandler,
    private val callStats: CallStats,
    private val eventFlow: MutableSharedFlow<WebRtcActionEvent>,
    private val logTag: String,
) : SfuClient,
    MeetingStateHolder {
    override var metadata: MediaConnectionState = MediaConnectionState()

    private val mediaState: r1_2 = r1_2()

    private val producerList: List<ProducerId> = mutableListOf()
    private val producers: MutableMap<ProducerType, Producer> = mutableMapOf()
    private val pendingProducerMap: MutableMap<ProducerType, Producer> = mutableMapOf()
    private val consumers: MutableMap<ConsumerId, Consumer> = mutableMapOf()
    private val consumers2: MutableMap<ConsumerId, Consumer> = mutableMapOf()
    private var audioActivityMonitor: AudioActivityReporter? = null
    private var recvTransport: MediaTransport? = null
    private var sendTransport: MediaTransport? = null
    private var peerConnection: u2_2? = null
    private var device: DeviceManager? = null

    /**
     * Same scope as the constructor argument; every transport collector is tied to it.
     */
    private val backgroundScope: CoroutineScope = scope

    /**
     * Starts one collector per transport in backgroundScope, so it stops when that scope is
     * cancelled. isConsume picks the subscriber or publisher role and decides which branches act.
     */
    private fun handleTransport(
        transport: MediaTransport,
        isConsume: Boolean,
    ) {
        transport.eventFlow
            .onEach { event ->
                when (val webRtcEvent = event.event) {
                    is SfuMediaEvents.Renegotiate -> {
                        try {
                            // On failure nothing is emitted on answerFlow; the error is only
                            // logged.
                            val sdp = connectTransport(transport, webRtcEvent.sdp)
                            transport.answerFlow.emit(WebRtcActionEvent(SfuMediaEvents.RestartAction(sdp)))
                        } catch (e: Exception) {
                            RtkLogger.error("$logTag: negotiation error $e - ${e.stackTraceToString()}")
                        }
                    }

                    is SfuMediaEvents.Connect -> {
                        // The type is the lowercased enum name, so Offer becomes "offer".
                        val sdp =
                            MediaSessionDescription(
                                role = if (isConsume) MediaRole.SUBSCRIBER else MediaRole.PUBLISHER,
                                type = webRtcEvent.sdp.type.toString().lowercase(),
                                sdp = webRtcEvent.sdp.sdp,
                            )

                        try {
                            val transportRequest =
                                CreateTransportRequest(
                                    consuming = isConsume,
                                    description = sdp,
                                )
                            // A null response or description throws a NullPointerException that
                            // the catch below logs, and then no AnswerAction is emitted.
                            val transportResponse = socketHandler.createTransport(transportRequest)!!
                            // The id is stored on the transport before the answer is emitted.
                            transport.transportId = transportResponse.transportId
                            val answerSdp = transportResponse.description!!
                            val type = lookupPeer(answerSdp.type)!!
                            val answer = SessionDescription(type, answerSdp.sdp)
                            transport.answerFlow.emit(WebRtcActionEvent(SfuMediaEvents.AnswerAction(answer)))
                        } catch (e: Exception) {
                            RtkLogger.error("$logTag: ${transport.direction} connection error $e")
                        }
                    }

                    is SfuMediaEvents.ConnectionStateChanged -> {
                        updateConnectionState(transport.direction, webRtcEvent.state)
                        when (webRtcEvent.state) {
                            ConnectionState.Failed, ConnectionState.Disconnected -> {
                                // Only the log is skipped for a closed transport. The state was
                                // already recorded above.
                                if (transport.isClosed) return@onEach
                                RtkLogger.info("$logTag: ${transport.direction} transport ${event.event}")
                            }

                            else -> { /* Do nothing */ }
                        }
                    }

                    is SfuMediaEvents.NoOp -> {
                    }

                    is SfuMediaEvents.DataChannelMessage -> {
                        val rawMap = webRtcEvent.map
                        // These casts sit outside the try below. The map must hold a DataChannel
                        // under "channel" and a DCMessage under "parsedMessage", or the exception
                        // leaves onEach.
                        val channel = rawMap["channel"] as DataChannel
                        val message = rawMap["parsedMessage"] as DCMessage
                        try {
                            when (message.type) {
                                "negotiation", "offer" -> {
                                    // Turns the two-character escapes into real newlines, so
                                    // "v=0\\r\\no=" becomes "v=0\no=". A missing sdp throws here,
                                    // before requestId exists, so the outer catch only logs it and
                                    // the peer gets no reply.
                                    val sdp =
                                        message.data["sdp"]?.jsonPrimitive?.content!!.replace(
                                            "\\r\\n",
                                            "\n",
                                        )
                                    val offer = SessionDescription(SessionDescriptionType.Offer, sdp)
                                    val requestId = DataChannel.peerId(message)
                                    // Errors from this point on are reported back to the requester
                                    // through handleError, not just logged.
                                    try {
                                        val answer = transport.setRemoteDescription(offer)
                                        val response =
                                            DCMessage(
                                                "answer",
                                                mapOf(
                                                    "type" to JsonPrimitive(answer.type.toString().lowercase()),
                                                    "sdp" to JsonPrimitive(answer.sdp),
                                                ),
                                            )
                                        channel.sendResponse(requestId, response)
                                    } catch (error: Exception) {
                                        RtkLogger.info("$logTag: datachannel:events error: $error")
                                        channel.handleError(requestId, error)
                                    }
                                }

                                "publisher" -> {
                                    val receiveStatus = message.data["error"]?.jsonPrimitive?.content
                                    // Only "general-failure" raises a TransportAction. Any other
                                    // or missing error value is ignored.
                                    if (receiveStatus == "general-failure") {
                                        eventFlow.emit(WebRtcActionEvent(SfuMediaEvents.TransportAction(transport)))
                                    }
                                }

                                "consumer_toggle" -> {
                                    val mute = message.data["mute"]?.jsonPrimitive?.content == "true"
                                    val trackId = message.data["trackId"]?.jsonPrimitive?.content
                                    // A missing trackId falls back to an empty id for the lookup.
                                    val consumerId = ConsumerId(trackId ?: "")
                                    RtkLogger.warn(
                                        "$logTag: consumer_toggle: Id = $consumerId, muted = $mute",
                                    )
                                    val consumer =
                                        consumers[consumerId] ?: run {
                                            RtkLogger.warn(
                                                "$logTag: consumer_toggle: Id = $consumerId not found",
                                            )
                                            // Ends handling of this event only; the collector
                                            // keeps running.
                                            return@onEach
                                        }

                                    // setConsumerEnabled runs only when isEnabled differs from the
                                    // received mute flag, and it is passed mute. Equal values
                                    // leave the consumer untouched.
                                    val remoteMuted = consumer.isEnabled != mute
                                    if (remoteMuted) {
                                        RtkLogger.warn("$logTag: consumer_toggle: state is not same")
                                        setConsumerEnabled(consumer, mute)
                                    }
                                }

                                "hub-disconnect" -> {
                                    // Only the exact string "true" counts. A missing or different
                                    // value means no full reconnect.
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
                                        "$logTag: Unknown datachannel event received from hive node: ${message.type}",
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            RtkLogger.info(
                                "$logTag: Unable to handle the incoming datachannel message on ${channel.label}: $e",
                            )
                        }
                    }

                    is SfuMediaEvents.JoinAction -> {
                        // Stats are detached before the transport reference is dropped. Consume
                        // and send sides use different maps.
                        if (isConsume) {
                            consumers2.values.forEach { callStats.detachConsumer(it) }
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
                        // The stats map must carry offer, kind and paused with these types. These
                        // casts, the mid lookup and codecOptions[0] all run outside the try, so an
                        // empty codec list, a bad type or no matching media section throws out of
                        // onEach.
                        val data = webRtcEvent.stats
                        val offer = data["offer"] as SessionDescription
                        val kind = data["kind"] as MediaStreamTrackKind
                        val paused = data["paused"] as Boolean
                        val appData = data["appData"] as Map<String, Any?>?
                        val codecOptions = data["codecOptions"] as List<Any?>? ?: emptyList()
                        // The safe cast gives null when the key is absent or the value is not a
                        // String.
                        val producingTransportId = data["producingTransportId"] as? String
                        // mid of the last media section in the offer that matches the track kind
                        val mid =
                            SdpSession(offer.sdp)
                                .mediaSections
                                .last {
                                    if (kind == MediaStreamTrackKind.Video) {
                                        it.media?.type == "video"
                                    } else {
                                        it.media?.type == "audio"
                                    }
                                }.mid!!
                        val description =
                            MediaSessionDescription(
                                role = MediaRole.PUBLISHER,
                                type = offer.type.toString().lowercase(),
                                sdp = offer.sdp,
                            )
                        // Defaults to false when appData is null or the flag is missing or not a
                        // Boolean.
                        val screenShare = appData?.get("screenShare") as? Boolean ?: false
                        // The codec string keeps kind's toString as it is, while the first
                        // argument is lowercased. For kind Video and codecName "VP8" this gives
                        // "video" and "Video/VP8".
                        val codec = (codecOptions[0] as CodecOption).codecName
                        val produceRequest =
                            ProducerCreateRequest(
                                kind.toString().lowercase(),
                                paused,
                                screenShare,
                                description,
                                mid,
                                JsonUtils.toJsonElement(appData ?: emptyMap()).toString(),
                                "$kind/$codec",
                                producingTransportId,
                            )

                        try {
                            val producerResponse = socketHandler.produce(produceRequest)
                            // Returns without emitting, so the transport receives no
                            // ProducerAddedAction for this offer.
                            if (producerResponse == null) {
                                RtkLogger.error("$logTag: Produce: No response data")
                                return@onEach
                            }
                            val answerSdp = producerResponse.description!!
                            val type = lookupPeer(answerSdp.type)!!
                            val answer = SessionDescription(type, answerSdp.sdp)
                            transport.answerFlow.emit(
                                WebRtcActionEvent(
                                    SfuMediaEvents.ProducerAddedAction(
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
                        val req = webRtcEvent.producers
                        val consumeRequests = ArrayList<ConsumePeerRequest>()
                        // Insertion order is kept. With duplicate producer ids, the later
                        // ProducerInfo replaces the earlier one in the map, but both requests are
                        // still sent.
                        val producersMap = LinkedHashMap<ProducerId, ProducerInfo>()
                        for (producer in req) {
                            producersMap[producer.id] = producer
                            consumeRequests.add(
                                ConsumePeerRequest(
                                    peerId = producer.peerId,
                                    producerId = producer.id.value,
                                    userId = producer.userId,
                                ),
                            )
                        }
                        try {
                            // Without a receive transport or its id, an empty string is sent as
                            // the transport id.
                            val response = socketHandler.consumePeer(consumeRequests, recvTransport?.transportId ?: "")
                            if (response == null) {
                                RtkLogger.error("$logTag: Consume Peer Response is null"); return@onEach
                            }
                            // This local map shadows the consumers field, so nothing is stored in
                            // the class map here. It only travels inside ConsumersAction.
                            val consumers: MutableMap<ProducerId, ConsumerDescriptor> = LinkedHashMap()
                            // A missing consumers map yields no descriptors, but the answer is
                            // still emitted.
                            for ((key, value) in response.consumerIdsMap?.consumers ?: emptyMap()) {
                                val producerId = ProducerId(key)
                                // A producer id in the response that was not in the request throws
                                // here. The catch logs it and no answer is emitted.
                                val producer = producersMap[producerId]!!
                                val track = value.track!!
                                consumers[producerId] =
                                    ConsumerDescriptor(
                                        ConsumerId(value.id),
                                        track.producerId,
                                        track.kind,
                                        producer.paused,
                                        producer.producerPaused,
                                        if (producer.kind == "video") MediaStreamTrackKind.Video else MediaStreamTrackKind.Audio,
                                        producer.userId,
                                        producer.peerId,
                                        producer.preferredCodec,
                                    )
                            }
                            // A null description throws here and is logged by the catch.
                            val type = lookupPeer(response.description!!.type)!!
                            val answer = SessionDescription(type, response.description!!.sdp)
                            transport.answerFlow.emit(
                                WebRtcActionEvent(
                                    SfuMediaEvents.ConsumersAction(
                                        answer,
                                        consumers,
                                    ),
                                ),
                            )
                        } catch (e: Exception) {
                            RtkLogger.error("$logTag: Consume Peer Error: $e")
                        }
                    }

                    is SfuMediaEvents.NewProducer -> {
                        RtkLogger.debug(
                            "$logTag: Created new ${webRtcEvent.producer.kind} producer: ${webRtcEvent.producer.id}",
                        )
                    }

                    is SfuMediaEvents.NewConsumer -> {
                        RtkLogger.debug(
                            "$logTag: Created new ${webRtcEvent.consumer.kind} consumer: ${webRtcEvent.consumer.id}",
                        )
                    }

                    else -> {
                        RtkLogger.debug("$logTag: Ignored event: ${event.event}")
                    }
                }
            }.launchIn(backgroundScope)
    }
}
