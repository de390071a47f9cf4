/*
 * Wraps one WebRTC peer connection (UnifiedPlan) as a sending or a receiving media transport
 * toward an SFU node. It drives signaling by emitting requests on eventFlow and suspending on
 * answerFlow until the matching answer action arrives. init must run first: it hands onTrack to
 * the connection and mirrors state changes into state, which connect, produce, consume and
 * waitReady rely on. Consuming asks the server for consumers, then pairs each one with a remote
 * track event that arrives separately, through pendingTracks, trackHandlers and
 * consumerTrackInfos. close tears down the connection and the producers and consumers it holds.
 */
package com.mireto.media.webrtc.transport

import com.mireto.media.ConnectParams
import com.mireto.media.ConnectResult
import com.mireto.media.ProduceParams
import com.mireto.media.UnifiedPlan
import com.mireto.media.webrtc.consumer.Consumer
import com.mireto.media.webrtc.consumer.ConsumerConfig
import com.mireto.media.webrtc.consumer.ConsumerDescriptor
import com.mireto.media.webrtc.consumer.ConsumerId
import com.mireto.media.webrtc.consumer.ConsumerInfo
import com.mireto.media.webrtc.consumer.ConsumerParams
import com.mireto.media.webrtc.consumer.ConsumerRequest
import com.mireto.media.webrtc.datachannel.DataChannel
import com.mireto.media.webrtc.datachannel.DataChannelMessage
import com.mireto.media.webrtc.producer.Producer
import com.mireto.media.webrtc.producer.ProduceRequest
import com.mireto.media.webrtc.producer.ProducerData
import com.mireto.media.webrtc.producer.ProducerId
import com.mireto.media.webrtc.producer.ProducerInfo
import com.evtavia.webrtckmp.IceServer
import com.evtavia.webrtckmp.MediaStreamTrack
import com.evtavia.webrtckmp.MediaStreamTrackKind
import com.evtavia.webrtckmp.MediaStreamTrackState
import com.evtavia.webrtckmp.OfferAnswerOptions
import com.evtavia.webrtckmp.RtcStatsReport
import com.evtavia.webrtckmp.RtpTransceiverDirection
import com.evtavia.webrtckmp.SessionDescription
import com.evtavia.webrtckmp.TrackEvent
import com.evtavia.webrtckmp.onEnded
import com.evtavia.webrtckmp.readyState
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import logging.Logger2
import sdp.SdpRtcpfb
import sdp.SdpSession
import webrtc.events.ConnectionState
import webrtc.events.NodeType
import webrtc.events.SignalAction
import webrtc.events.WebRtcAction as SfuMediaEvents
import webrtc.events.WebRtcActionEvent
import webrtc.events.WebRtcAction

/**
 * sfu decides how consumers are requested (the events data channel for HIVE and ROOM_NODE,
 * ConsumePeer signaling for CF) and how track keys are built in onTrack.
 */
class MediaTransport(
    private val sfu: NodeType,
    private val options: TransportOptions,
    private val coroutineScope: CoroutineScope,
    private val logger: Logger2,
) {
    val localId: String? = options.localId
    /**
     * Sent as producingTransportId in the Produce request; it stays null unless assigned from
     * outside.
     */
    var transportId: String? = null

    /**
     * Set only by close. Most public calls check it and throw IllegalStateException("closed") once
     * it is true.
     */
    private var closed: Boolean = false
    private var retryCount = 0
    val direction: RtpTransceiverDirection = options.direction
    var connection: UnifiedPlan = UnifiedPlan(coroutineScope, logger, sfu)
        private set
    /**
     * Written only by the collector launched in init, so it stays New until the connection reports
     * its first StateChangedSignal.
     */
    var state: ConnectionState = ConnectionState.New
        private set

    val isClosed: Boolean get() = closed

    val isConnected: Boolean get() = state == ConnectionState.Connected

    val appData: Map<String, Any> = options.appData ?: mapOf()
    /**
     * Outgoing signaling requests and local notifications. With no replay or buffer, emit waits
     * until current collectors take the value, and the value is lost if none are collecting.
     */
    val eventFlow = MutableSharedFlow<WebRtcActionEvent>()
    /**
     * Incoming answers. Each waiting call takes the first action of its type, so an answer has to
     * be emitted after the request while that call is collecting.
     */
    val answerFlow = MutableSharedFlow<WebRtcActionEvent>()
    /**
     * Lets only one produce wait for a ProduceAnswer at a time, because two waiters would both
     * match the same answer. consumeMutex does the same for consume.
     */
    private val produceMutex = Mutex()
    private val consumeMutex = Mutex()
    private val producers: MutableMap<ProducerId, Producer> = mutableMapOf()
    private val consumers: MutableMap<ConsumerId, Consumer> = mutableMapOf()

    // Handlers waiting for a track, keyed by "<stream or mid>:<kind>"
    private val pendingTracks: MutableMap<String, suspend (ConsumerInfo) -> Unit> = mutableMapOf()
    /**
     * Track info from onTrack, keyed by the remote track id wrapped as a ConsumerId.
     * consumerCreationTask looks it up by config.id, and the track's end removes the entry.
     */
    private val consumerTrackInfos: MutableMap<ConsumerId, ConsumerInfo> = mutableMapOf()

    // Track events that arrived before a handler was registered
    private val trackHandlers: MutableMap<String, TrackEvent> = mutableMapOf()
    /**
     * Used only to guard the lookup of the events channel in createConsumersOverDataChannel.
     */
    private val consumerCreationMutex = Mutex()

    private val dataChannels: MutableMap<String, DataChannel> = mutableMapOf()
    /**
     * Read-only view of dataChannels. Its "events" entry carries the create_consumer requests.
     */
    val dataChannelsView: Map<String, DataChannel> = dataChannels

    /**
     * Fails once closed; otherwise delegates to the connection.
     */
    suspend fun getStats(): RtcStatsReport? {
        if (closed) {
            throw IllegalStateException("closed")
        }

        return connection.getStats()
    }

    /**
     * Passes ::onTrack so that remote tracks feed the consumer pairing logic. The launched
     * collector is the only writer of state.
     */
    suspend fun init() {
        connection.init(
            ConnectParams(
                options.direction,
                options.iceServers,
                options.iceTransportPolicy,
                options.bundlePolicy,
                options.rtcpMuxPolicy,
                ::onTrack,
            )
        )

        coroutineScope.launch {
            connection.events.collect { connectionState ->
                (connectionState.event as? SignalAction.StateChangedSignal)?.let { state = it.state }
            }
        }
    }

    /**
     * Throws after close; otherwise the connection performs the ICE restart and its result is
     * returned as is.
     */
    suspend fun restartIce(): ConnectResult? {
        logger.info("RtkMediaClient: Transport - ${sfu.name}: restartIce()")

        if (closed) {
            throw IllegalStateException("closed")
        }

        return connection.restartIce()
    }

    suspend fun updateIceServers(servers: List<IceServer>) {
        logger.info("RtkMediaClient: Transport - ${sfu.name}: updateIceServers()")

        if (closed) {
            throw IllegalStateException("closed")
        }

        connection.updateIceServers(servers)
    }

    /**
     * Repeated calls return at once. The flag is set before teardown so that guarded calls made
     * meanwhile fail fast.
     */
    suspend fun close() {
        if (closed) {
            return
        }
        logger.info("RtkMediaClient: Transport - ${sfu.name}: close()")

        closed = true

        connection.close()

        // Values are copied before closing, so the loops do not iterate the live maps that the
        // producer and consumer watchers remove entries from.
        val producers = ArrayList(this.producers.values)
        producers.forEach { producer -> producer.close("transport closed") }
        producers.clear()
        val consumers = ArrayList(this.consumers.values)
        consumers.forEach { it.close("transport closed") }
        consumers.clear()
        // Cached track infos and waiting handlers are dropped, so no later track event can
        // complete a task created before close.
        consumerTrackInfos.clear()
        pendingTracks.clear()

        // Announces the shutdown to eventFlow collectors as a JoinAction.
        eventFlow.emit(WebRtcActionEvent(SfuMediaEvents.JoinAction()))
    }

    /** Suspends until the connection reports Connected; throws after 10 s or when closed. */
    suspend fun waitReady() = withTimeout(10_000) {
        // Polls every 20 ms, so a connection that takes 300 ms is seen after about 15 polls.
        // withTimeout throws TimeoutCancellationException at 10 s.
        while (!isConnected) {
            if (closed) throw IllegalStateException("closed")
            delay(20)
        }
    }

    /**
     * Sends ConnectAction with the local config, waits for ConnectAnswer and hands its answer to
     * the connection's callback. Failures are logged and swallowed, so callers see them only
     * through state, for example via waitReady.
     */
    suspend fun connect() {
        logger.info("RtkMediaClient: Connecting ${sfu.name} transport: $this.id")

        try {
            val connectResult = connection.connect()
            eventFlow.emit(WebRtcActionEvent(SfuMediaEvents.ConnectAction(connectResult.config)))
            val connectAnswer = answerFlow.first { it.action is SfuMediaEvents.ConnectAnswer }
                .action as SfuMediaEvents.ConnectAnswer
            connectResult.callback(connectAnswer.answer)
        } catch (e: Exception) {
            logger.info("RtkMediaClient: Transport - ${sfu.name}: Failed to connect - $e")
        }
    }

    /**
     * The checks run in this order: missing track, wrong direction (only SendOnly may produce),
     * ended track, not connected. Each one throws before anything is sent.
     */
    suspend fun produce(request: ProduceRequest): Producer {
        return produceMutex.withLock {
            if (request.track == null) {
                throw Exception("TypeError: Missing Track")
            }

            if (direction != RtpTransceiverDirection.SendOnly) {
                throw UnsupportedOperationException("Not a sending transport")
            }

            if (request.track.readyState is MediaStreamTrackState.Ended) {
                throw IllegalStateException("Track ended")
            }

            if (!isConnected) {
                throw IllegalStateException("Transport not connected")
            }

            // Counts as screen share only when appData holds the Boolean true under "screenShare";
            // any other value means false.
            val screenShare = (request.appData?.get("screenShare") as? Boolean) ?: false
            val producerParams = ProduceParams(
                request.track,
                request.stream,
                screenShare,
                request.encodings ?: listOf(),
                codecs = request.codecOptions,
            )
            val produce = connection.send(producerParams)

            // mid is put in first, so a "mid" key in request.appData overrides it.
            val offerAppData = mutableMapOf<String, Any?>()
            offerAppData["mid"] = produce.mid
            request.appData?.let { offerAppData.putAll(it) }

            // paused is sent as true only when request.paused is true and the track is disabled.
            // For example, paused=true with an enabled track sends false.
            eventFlow.emit(
                WebRtcActionEvent(
                    SfuMediaEvents.Produce(
                        mapOf(
                            "offer" to produce.offer,
                            "kind" to request.track.kind,
                            "paused" to (request.paused != null && request.paused && !request.track.enabled),
                            "appData" to offerAppData,
                            "codecOptions" to request.codecOptions,
                            "producingTransportId" to transportId,
                        )
                    )
                )
            )

            // The casts expect a SessionDescription under "answer" and a String under
            // "producerId". Otherwise ClassCastException leaves produce with the mutex released.
            val produceAnswer = answerFlow.first { it.action is SfuMediaEvents.ProduceAnswer }
                .action as SfuMediaEvents.ProduceAnswer
            val answer = produceAnswer.data["answer"] as SessionDescription
            val producerId = ProducerId(produceAnswer.data["producerId"] as String)
            val producerRemote = produce.callback(answer) as String
            // stopTracks defaults to true; paused and zeroRtpOnPause default to false.
            val producerData = ProducerData(
                producerId,
                producerRemote,
                request.track,
                request.stopTracks ?: true,
                request.paused ?: false,
                request.zeroRtpOnPause ?: false,
                connection,
                request.appData ?: emptyMap(),
            )
            val producer = Producer(producerData, coroutineScope, logger)

            logger.info("RtkMediaClient: Transport - ${sfu.name}: ${producer.kind} producer created ${producer.id}")

            producers[producerId] = producer

            // The producer leaves the map when its events emit JoinAction.
            coroutineScope.launch {
                producer.events.first { it.action is SfuMediaEvents.JoinAction }
                producers.remove(producer.id)
            }

            eventFlow.emit(WebRtcActionEvent(SfuMediaEvents.ProducerAddedAction(producer)))

            return producer
        }
    }

    /**
     * Each returned deferred completes with a Consumer when its remote track is paired, or with a
     * failed ConsumerRequest after 5 s. The caller can pass failed requests to
     * retryFailedConsumerCreationTasks.
     */
    suspend fun consume(producers: List<ProducerInfo>): List<Deferred<Consumer>> {
        return consumeMutex.withLock {
            logger.info("RtkMediaClient: Transport - ${sfu.name}: consume() with producers = $producers")

            if (closed) {
                throw IllegalStateException("closed")
            }

            if (direction != RtpTransceiverDirection.RecvOnly) {
                throw UnsupportedOperationException("Not a receiving transport")
            }

            if (!isConnected) {
                throw IllegalStateException("Transport not connected")
            }

            val deferredResults = mutableListOf<Deferred<Consumer>>()

            when (sfu) {
                NodeType.HIVE, NodeType.ROOM_NODE -> {
                    // Indexes the requested producers by id; with duplicate ids the last one wins.
                    val producersMap = mutableMapOf<ProducerId, ProducerInfo>()
                    producers.forEach { producer -> producersMap[producer.id] = producer }

                    val consumersMap = mutableMapOf<ProducerId, ConsumerParams>()
                    val data = createConsumersOverDataChannel(producers)
                        ?: throw Exception("Consumer creation over DC failed")

                    logger.info("RtkMediaClient: Transport - ${sfu.name}: Consumers created over DC $data")

                    // Descriptors naming a producer that was not requested are dropped. For
                    // example, a reply for p3 when only p1 and p2 were asked yields no consumer
                    // for p3. Two descriptors for one producer keep the later one. Any kind other
                    // than "video" becomes Audio.
                    data.forEach { (consumerId, descriptor) ->
                        val producer = producersMap[descriptor.producerId]
                        if (producer != null) {
                            consumersMap[descriptor.producerId] = ConsumerParams(
                                consumerId,
                                descriptor.trackId,
                                descriptor.streamId,
                                producer.screenShare,
                                producer.paused,
                                if (producer.kind == "video") MediaStreamTrackKind.Video else MediaStreamTrackKind.Audio,
                                producer.transportId,
                                producer.publisherId,
                                producer.codec,
                            )
                        }
                    }

                    consumersMap.forEach { (producerId, params) ->
                        val producer = producersMap[producerId]
                        if (producer == null) {
                            logger.error("unknown entry in create consumer response, producerId: $producerId")
                            return mutableListOf()
                        }

                        val config = ConsumerConfig(
                            params.consumerId,
                            params.trackId,
                            params.streamId,
                            params.screenShare,
                            params.paused,
                            params.kind,
                            producer.publisherId,
                            params.producingTransportId,
                            params.codec,
                            producerId.value,
                            mutableMapOf("screenShare" to params.screenShare),
                        )
                        deferredResults.add(consumerCreationTask(config))
                    }
                }

                // CF path: a ConsumePeer request, then a renegotiation with the session
                // description the server returns.
                NodeType.CF -> {
                    eventFlow.emit(WebRtcActionEvent(SfuMediaEvents.ConsumePeer(producers)))

                    val consumePeerAnswer = answerFlow.first { it.action is SfuMediaEvents.ConsumePeerAnswer }
                        .action as SfuMediaEvents.ConsumePeerAnswer

                    // Tasks are registered before Renegotiate is sent, so tracks fired by it can
                    // find a pending handler. Tracks that arrive before that are parked in
                    // trackHandlers and picked up by consumerCreationTask.
                    for ((producerId, params) in consumePeerAnswer.consumers) {
                        val config = ConsumerConfig(
                            params.consumerId,
                            params.trackId,
                            params.streamId,
                            params.screenShare,
                            params.paused,
                            params.kind,
                            params.publisherId,
                            params.producingTransportId,
                            params.codec,
                            producerId.value,
                            mutableMapOf("screenShare" to params.screenShare),
                        )
                        deferredResults.add(consumerCreationTask(config))
                    }

                    eventFlow.emit(
                        WebRtcActionEvent(SfuMediaEvents.Renegotiate(consumePeerAnswer.sessionDescription))
                    )

                    // Waiting here keeps consume from returning before renegotiation is answered;
                    // the answer itself is only logged.
                    val renegotiateAnswer = answerFlow.first { it.action is SfuMediaEvents.RenegotiateAnswer }
                        .action as SfuMediaEvents.RenegotiateAnswer

                    logger.info("RtkMediaClient: Transport - ${sfu.name}: Renegotiate answer $renegotiateAnswer")
                }
            }

            deferredResults
        }
    }

    /**
     * Builds a new task from each stored config, each with a new ConsumerRequest, deferred and 5 s
     * timer.
     */
    suspend fun retryFailedConsumerCreationTasks(requests: List<ConsumerRequest>): List<Deferred<Consumer>> {
        val tasks = mutableListOf<Deferred<Consumer>>()

        requests.forEach { item ->
            tasks.add(consumerCreationTask(item.config))
        }

        return tasks
    }

    /**
     * Applies the remote offer, creates an answer, rewrites its audio RTCP feedback, sets the
     * result as the local description and returns it to be sent back.
     */
    suspend fun setRemoteOffer(offer: SessionDescription): SessionDescription {
        setRemoteDescription(offer)

        val remoteAnswer = connection.getPeerConnection().createAnswer(OfferAnswerOptions())
        val remoteSdp = SdpSession(remoteAnswer.sdp)

        remoteSdp.mediaList = remoteSdp.mediaList.map { info ->
            if (info.media?.type == "audio") {
                // Each audio section's feedback list is replaced, and a nack entry is then added
                // for its payload type. Non-audio sections pass through unchanged.
                info.rtcpFeedbacks = mutableListOf()

                val hasNack = info.rtcpFeedbacks.any { fmt -> fmt.payload == "nack" }

                var payloadType = info.media!!.payloads
                // CF answers may list several payload types, and only the first is used, so "111
                // 63" gives 111. For HIVE and ROOM_NODE the whole string is parsed, so it must be
                // a single number or toInt throws NumberFormatException.
                when (sfu) {
                    NodeType.HIVE, NodeType.ROOM_NODE -> {}
                    NodeType.CF -> payloadType = payloadType.split(" ").first()
                }

                val nack = SdpRtcpfb(
                    payloadType.toInt(10).toString(),
                    "nack",
                    null,
                )

                if (!hasNack) {
                    info.rtcpFeedbacks.add(nack)
                }
            }
            info
        }.toMutableList()

        val updatedAnswer = SessionDescription(remoteAnswer.type, remoteSdp.getSdpString())

        setLocalDescription(updatedAnswer)

        return updatedAnswer
    }

    private suspend fun setLocalDescription(description: SessionDescription) {
        connection.getPeerConnection().setLocalDescription(description)
    }

    private suspend fun setRemoteDescription(description: SessionDescription) {
        connection.getPeerConnection().setRemoteDescription(description)
    }

    // Finds the SSRC of the given track in the local SDP
    private fun getSsrc(track: MediaStreamTrack?): Long? {
        val sdp = connection.getPeerConnection().localDescription?.sdp
        var ssrc: Long? = null

        // Throws if no local description is set yet. Sections are matched by lowercase track kind,
        // then by fmtp lines whose space-separated value contains the track id. The last match
        // wins, and null means none.
        SdpSession(sdp!!).mediaList.forEach { media ->
            if (media.media?.type == track?.kind.toString().lowercase()) {
                media.fmtpList.forEach { line ->
                    if (line.value?.split(" ")?.contains(track?.id) ?: false) {
                        ssrc = line.id
                    }
                }
            }
        }

        return ssrc
    }

    /**
     * Once the consumer emits JoinAction, it is dropped from consumers and from the connection's
     * consumer map by mid. The collector lives in the given scope.
     */
    private fun handleConsumer(consumer: Consumer, scope: CoroutineScope) {
        consumer.events
            .filter { it.action is SfuMediaEvents.JoinAction }
            .onEach {
                consumers.remove(consumer.id)
                connection.getConsumers().remove(consumer.mid)
            }
            .launchIn(scope)
    }

    /**
     * Returns null when the events channel is missing, producers is empty or the request throws;
     * consume turns null into an exception.
     */
    private suspend fun createConsumersOverDataChannel(producers: List<ProducerInfo>): Map<ConsumerId, ConsumerDescriptor>? {
        val channel = consumerCreationMutex.withLock { dataChannelsView["events"] }

        if (channel == null) {
            logger.info("createConsumersOverDataChannel: events datachannel not ready")
            return null
        }

        if (producers.isEmpty()) {
            logger.info("createConsumersOverDataChannel: one of producer id or publisher id is required")
            return null
        }

        // The payload is an object with a "producers" array holding one object per producer, built
        // by addProducerJson.
        val producersPayload = buildJsonObject {
            putJsonArray("producers") {
                producers.forEach { p ->
                    addJsonObject { addProducerJson(p, this) }
                }
            }
        }

        logger.info("createConsumersOverDataChannel: producersPayload: $producersPayload")

        val reqMsg = DataChannelMessage(
            "create_consumer",
            producersPayload,
        )
        logger.info("createConsumersOverDataChannel: sending create_consumer request: $reqMsg")

        val res = try {
            channel.request(reqMsg)
        } catch (e: Exception) {
            logger.error("Transport.createConsumersOverDataChannel::create_consumer request failed: ${e.message}")
            return null
        }

        // Reply data maps each consumer id to an object with trackId, producerId and streamId.
        // Missing fields become empty strings, and jsonObject throws if an entry is not an object.
        return res.data.map { (key, value) ->
            val consumerId = ConsumerId(key)
            val params = value.jsonObject
            val trackId = params["trackId"]?.jsonPrimitive?.content ?: ""
            val producerId = ProducerId(params["producerId"]?.jsonPrimitive?.content ?: "")
            val streamId = params["streamId"]?.jsonPrimitive?.content ?: ""

            consumerId to ConsumerDescriptor(producerId, consumerId, trackId, streamId)
        }.toMap()
    }

    /**
     * A track can reach the handler by three paths: track info already cached under config.id, a
     * track event parked under producerKey, or a handler left in pendingTracks for onTrack to call
     * later.
     */
    private suspend fun consumerCreationTask(config: ConsumerConfig): Deferred<Consumer> {
        // A track pairs with this task only when this key equals the one onTrack builds from the
        // stream id (HIVE, ROOM_NODE) or the mid (CF).
        val producerKey = "${config.producerId}:${config.kind}"
        val request = ConsumerRequest(config)
        val defer = CompletableDeferred<Consumer>()
        // After 5 s the request itself, flagged failed, completes the deferred in place of a
        // Consumer. The isActive check skips this when the handler has cancelled the timer.
        val timer = coroutineScope.launch {
            delay(5000)
            if (isActive) {
                pendingTracks.remove(producerKey)
                request.failed = true
                defer.complete(request)
            }
        }

        // Cancels the timer, registers the new consumer, watches it for close and completes the
        // deferred.
        val handler: suspend (ConsumerInfo) -> Unit = { trackInfo ->
            timer.cancel()
            val consumer = Consumer(config, trackInfo, coroutineScope, logger, connection)
            consumers[consumer.id] = consumer
            handleConsumer(consumer, coroutineScope)
            defer.complete(consumer)
        }
        val info = consumerTrackInfos[config.id]

        if (info != null) {
            // Cached info without a track or kind gets no handler, so the deferred completes only
            // through the 5 s timeout.
            if (info.track == null || info.kind == null) {
                return defer
            }

            handler(info)
        } else {
            // A parked event is used once and removed; otherwise the handler waits in
            // pendingTracks for onTrack.
            val handlerDescription = trackHandlers[producerKey]

            if (handlerDescription == null) {
                pendingTracks[producerKey] = handler
            } else {
                trackHandlers.remove(producerKey)
                handler(
                    ConsumerInfo(
                        handlerDescription.mid,
                        handlerDescription.receiver,
                        handlerDescription.track,
                        handlerDescription.transceiver,
                    ),
                )
            }
        }

        return defer
    }

    private suspend fun onTrack(track: TrackEvent) {
        // track.streams[0] throws when a HIVE or ROOM_NODE track event carries no stream.
        val producerKey = when (sfu) {
            NodeType.HIVE, NodeType.ROOM_NODE -> "${track.streams[0].id}:${track.track?.kind}"
            NodeType.CF -> "${track.mid}:${track.track?.kind}"
        }
        val consumerId = track.track?.id?.let { ConsumerId(it) }

        // When the track ends, its cached info and any parked event under its key are forgotten.
        track.track?.onEnded?.onEach {
            consumerTrackInfos.remove(consumerId)
            trackHandlers.remove(producerKey)
        }?.launchIn(coroutineScope)
        val info = ConsumerInfo(track.mid, track.receiver, track.track, track.transceiver)

        // Cached before the handler check so that a task created later finds it by id;
        // consumerId!! throws for an event without a track.
        consumerTrackInfos[consumerId!!] = info

        val handler = pendingTracks[producerKey]

        // With no waiting task, the event is parked under the key. A task that is handed a parked
        // event through this path removes it.
        if (handler == null) {
            logger.debug("RtkMediaClient: Transport - ${sfu.name}: Track event handler not found for key = $producerKey")
            trackHandlers[producerKey] = track
        } else {
            handler(info)
            pendingTracks.remove(producerKey)
        }
    }

    /**
     * preferredCodec is an object with one entry mapping the producer's kind to its codec.
     */
    private fun addProducerJson(producer: ProducerInfo, builder: JsonObjectBuilder) {
        builder.put("producerId", producer.id.value)
        builder.put("producingTransportId", producer.transportId)
        builder.put("preferredCodec", buildJsonObject {
            put(producer.kind, producer.codec)
        })
    }

    // Tells whether an incoming event carries an info action.
    class ProduceDataPredicate {
        suspend operator fun invoke(data: WebRtcActionEvent): Boolean =
            data.event is WebRtcAction.InfoAction
    }
    // Collects the producer's event flow.
    inner class ProduceFlowCollector(private val producer: Producer) {
        suspend operator fun invoke() {
            producer
                .eventFlow()
                .collect(ProducerClosedCollector(this@MediaTransport, producer))
        }
    }
}
