/*
 * Runs one WebRTC peer connection that only sends or only receives, against a server whose kind is
 * fixed at construction. init builds the connection from ConnectParams and starts collectors that
 * turn ICE, negotiation and data-channel callbacks into SignalEvents on events; most other methods
 * need that connection, so init must run first. Negotiating methods create and set a local offer
 * and return it with a callback that applies the remote answer, and only that callback changes the
 * producer map. close shuts the connection and then cancels the child scope that holds every
 * collector.
 */
package com.mireto.media

import com.evtavia.webrtckmp.BundlePolicy
import com.evtavia.webrtckmp.DataChannel
import com.evtavia.webrtckmp.IceConnectionState
import com.evtavia.webrtckmp.IceGatheringState
import com.evtavia.webrtckmp.IceServer
import com.evtavia.webrtckmp.IceTransportPolicy
import com.evtavia.webrtckmp.MediaStreamTrack
import com.evtavia.webrtckmp.MediaStreamTrackKind
import com.evtavia.webrtckmp.OfferAnswerOptions
import com.evtavia.webrtckmp.PeerConnection
import com.evtavia.webrtckmp.RtcConfiguration
import com.evtavia.webrtckmp.RtcStatsReport
import com.evtavia.webrtckmp.RtcpMuxPolicy
import com.evtavia.webrtckmp.RtpTransceiverDirection
import com.evtavia.webrtckmp.RtpTransceiverInit
import com.evtavia.webrtckmp.SessionDescription
import com.evtavia.webrtckmp.onDataChannel
import com.evtavia.webrtckmp.onIceCandidate
import com.evtavia.webrtckmp.onIceConnectionStateChange
import com.evtavia.webrtckmp.onIceGatheringState
import com.evtavia.webrtckmp.onNegotiationNeeded
import com.evtavia.webrtckmp.onTrack
import logging.Logger
import sdp.SdpRtcpfb
import sdp.SdpSession
import webrtc.events.ConnectionState
import webrtc.events.NodeType
import webrtc.events.SignalAction
import webrtc.events.SignalEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The sfu value is read only in connect, where it chooses what the first offer carries.
 */
class UnifiedPlan(
    parentScope: CoroutineScope,
    /** Called with a logger instance for various logging */
    private val logger: Logger,
    private val sfu: NodeType,
) : MediaEngine() {
    /**
     * Set from params.direction() in init; the require checks read it, so calling them before init
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var _direction: RtpTransceiverDirection
    private lateinit var _pc: PeerConnection
    // The engine's own child of the caller's scope, so close() cancels only its collectors.
    private val coroutineScope = CoroutineScope(parentScope.coroutineContext + Job(parentScope.coroutineContext[Job]))
    /**
     * The three policy fields keep the values chosen in init so updateIceServers can rebuild a
     * full configuration.
     */
    private lateinit var _bundlePolicy: BundlePolicy
    private lateinit var _iceTransportPolicy: IceTransportPolicy
    private lateinit var _rtcpMuxPolicy: RtcpMuxPolicy
    /**
     * Created with no replay and no buffer, so each emit suspends until every current subscriber
     * takes the event, and an event emitted while nobody collects is lost.
     */
    val events: MutableSharedFlow<SignalEvent> = MutableSharedFlow()

    companion object {
        // Each call of the returned lambda builds a new engine with its own scope on
        // Dispatchers.Default, so engines made by one factory share no coroutine state.
        fun createFactory(logger: Logger, sfu: NodeType): () -> MediaEngine {
            return {
                UnifiedPlan(
                    CoroutineScope(Dispatchers.Default),
                    logger,
                    sfu,
                )
            }
        }
    }

    /**
     * Guards the consumer operations; a send-only or inactive engine is rejected the same way.
     */
    private fun requireRecvDirection() {
        if (_direction != RtpTransceiverDirection.RecvOnly) {
            throw Exception("Method can just be called for handlers with recv direction")
        }
    }

    private fun requireSendDirection() {
        if (_direction != RtpTransceiverDirection.SendOnly) {
            throw Exception("Method can just be called for handlers with send direction")
        }
    }

    /**
     * Called from init once _pc exists; each flow is collected in the engine scope until close
     * cancels it.
     */
    private fun addEventListeners() {
        _pc.onIceConnectionStateChange.onEach { state ->
            logger.log("RtkMediaClient: MediaUnifiedPlan: IceConnectionStateChange: ${state.name}")
            // Completed and Connected both map to Connected, and Checking maps to Connecting; any
            // other state, such as a new connection, is only logged.
            val eventType: SignalAction? = when (state) {
                IceConnectionState.Checking -> SignalAction.StateChangedSignal(ConnectionState.Connecting)
                IceConnectionState.Connected -> SignalAction.StateChangedSignal(ConnectionState.Connected)
                IceConnectionState.Completed -> SignalAction.StateChangedSignal(ConnectionState.Connected)
                IceConnectionState.Failed -> SignalAction.StateChangedSignal(ConnectionState.Failed)
                IceConnectionState.Disconnected -> SignalAction.StateChangedSignal(ConnectionState.Disconnected)
                IceConnectionState.Closed -> SignalAction.StateChangedSignal(ConnectionState.Closed)
                else -> {
                    logger.log("Unknown IceConnectionState")
                    null
                }
            }
            // A null mapping returns from this collector call, so unmapped states emit nothing.
            events.emit(SignalEvent(action = eventType ?: return@onEach))
        }.launchIn(coroutineScope)

        _pc.onIceCandidate.onEach { candidate ->
            logger.log("RtkMediaClient: MediaUnifiedPlan: IceCandidate: ${candidate.candidate}")
            events.emit(SignalEvent(action = SignalAction.CandidateSignal(candidate)))
        }.launchIn(coroutineScope)

        _pc.onNegotiationNeeded.onEach {
            logger.log("RtkMediaClient: MediaUnifiedPlan: NegotiationNeeded")
            // No payload travels with this event; listeners only learn that renegotiation was
            // requested.
            events.emit(SignalEvent(action = SignalAction.EmptySignal))
        }.launchIn(coroutineScope)

        _pc.onIceGatheringState.onEach { state ->
            logger.log("RtkMediaClient: MediaUnifiedPlan: IceGatheringState: ${state.name}")
            // Only Gathering and Complete are forwarded; every other gathering state is dropped
            // without an event.
            when (state) {
                IceGatheringState.Gathering -> {
                    events.emit(SignalEvent(action = SignalAction.ConnectionStateSignal(IceGatheringState.Gathering)))
                }

                IceGatheringState.Complete -> {
                    events.emit(SignalEvent(action = SignalAction.ConnectionStateSignal(IceGatheringState.Complete)))
                }

                else -> {}
            }
        }.launchIn(coroutineScope)

        // Each incoming channel gets four collectors of its own in the engine scope, so they all
        // stop together when close cancels the job.
        _pc.onDataChannel.onEach { dc ->
            dc.onOpen.onEach {
                logger.log("RtkMediaClient: MediaUnifiedPlan: Data channel open: ${dc.label}")
            }.launchIn(coroutineScope)
            dc.onClose.onEach {
                logger.log("RtkMediaClient: MediaUnifiedPlan: Data channel closed")
            }.launchIn(coroutineScope)

            dc.onError.onEach { error ->
                logger.log("RtkMediaClient: MediaUnifiedPlan: Data channel error: $error for ${dc.label}")
            }.launchIn(coroutineScope)

            dc.onMessage.onEach { data ->
                logger.log("RtkMediaClient: MediaUnifiedPlan: Data channel message: $data for ${dc.label}")
                // The payload bytes are decoded as UTF-8 and sent with the channel itself under
                // the keys channel and message.
                events.emit(
                    SignalEvent(
                        action = SignalAction.DataSignal(
                            mapOf("channel" to dc, "message" to data.decodeToString()),
                        ),
                    ),
                )
            }.launchIn(coroutineScope)
        }.launchIn(coroutineScope)
    }

    /**
     * Safe to call before init: the isInitialized check skips the connection and only the job is
     * cancelled.
     */
    override fun close() {
        logger.log("RtkMediaClient: MediaUnifiedPlan: close()")

        if (::_pc.isInitialized) {
            try {
                _pc.close()
            } catch (error: Exception) {
                logger.log("RtkMediaClient: MediaUnifiedPlan: pc.close() $error")
            }
        }
        // Cancelling this child job stops the engine's collectors without cancelling the scope the
        // caller passed in.
        coroutineScope.coroutineContext[Job]?.cancel()
    }

    /**
     * Builds the first offer; the remote answer is applied only when the caller invokes the
     * returned callback.
     */
    override suspend fun connect(): ConnectResult {
        var dc: DataChannel? = null
        when (sfu) {
            // For these server kinds a data channel is opened so the first offer has a section to
            // negotiate.
            NodeType.HIVE, NodeType.ROOM_NODE -> {
                dc = _pc.createDataChannel("dyte")
            }

            // For this kind a send-only video transceiver with no track takes the data channel's
            // place in the offer.
            NodeType.CF -> {
                _pc.addTransceiver(
                    null,
                    MediaStreamTrackKind.Video,
                    RtpTransceiverInit(
                        direction = RtpTransceiverDirection.SendOnly,
                        streams = emptyList(),
                        listOf(),
                    ),
                )
            }
        }
        val offer = _pc.createOffer(OfferAnswerOptions())
        _pc.setLocalDescription(offer)

        // After the answer is set the helper data channel is closed; in the CF case dc is null and
        // nothing is closed.
        return ConnectResult(offer) {
            _pc.setRemoteDescription(it)
            dc?.close()
        }
    }

    override fun getName(): String = "UnifiedPlan"

    override fun getPeerConnection(): PeerConnection {
        return _pc
    }

    /**
     * Looks the receiver up by localId in the consumer map and fails before calling getStats when
     * it is absent.
     */
    override suspend fun getConsumerStats(localId: String): RtcStatsReport {
        requireRecvDirection()
        val consumer = getConsumers()[localId] ?: throw Exception("Associated RtpReceiver not found")
        return _pc.getStats(consumer)
    }

    override suspend fun getProducerStats(localId: String): RtcStatsReport {
        requireSendDirection()
        // Producers are stored under the transceiver mid by the send callback, so localId is
        // expected to be that mid.
        val producer = getProducers()[localId] ?: throw Exception("Associated RtpTransceiver not found")
        return _pc.getStats(producer.sender)
    }

    override suspend fun getStats(): RtcStatsReport {
        return _pc.getStats()
    }

    /**
     * Each setting is taken from the raw map first, then from the typed accessor, then from a
     * default; a map entry of the wrong type falls through. With no map and iceServers() null, the
     * server list is empty.
     */
    override suspend fun init(params: ConnectParams) {
        logger.log("RtkMediaClient: MediaUnifiedPlan: init()")
        _direction = params.direction()
        val configIceServers =
            params.map()?.get("iceServers") as? List<IceServer> ?: (params.iceServers() ?: emptyList())
        val configIceTransportPolicy =
            params.map()?.get("iceTransportPolicy") as? IceTransportPolicy
                ?: (params.iceTransportPolicy() ?: IceTransportPolicy.All)
        val configBundlePolicy = params.map()?.get("bundlePolicy") as? BundlePolicy ?: BundlePolicy.MaxBundle
        val configrtcpMuxPolicy = params.map()?.get("rtcpMuxPolicy") as? RtcpMuxPolicy ?: RtcpMuxPolicy.Require
        val configuration = RtcConfiguration(
            bundlePolicy = configBundlePolicy,
            iceServers = configIceServers,
            iceTransportPolicy = configIceTransportPolicy,
            rtcpMuxPolicy = configrtcpMuxPolicy,
        )
        _bundlePolicy = configBundlePolicy
        _iceTransportPolicy = configIceTransportPolicy
        _rtcpMuxPolicy = configrtcpMuxPolicy
        // The connection must exist before the onTrack collector and addEventListeners, which both
        // subscribe to its flows.
        _pc = PeerConnection(configuration)
        coroutineScope.let {
            _pc.onTrack.onEach {
                logger.log("RtkMediaClient: MediaUnifiedPlan: Received track event")
                // Every track event goes straight to the caller's onTrack handler and is not put
                // on events.
                params.onTrack()(it)
            }.launchIn(it)
        }
        addEventListeners()
    }

    override suspend fun pauseReceiving(localId: String): ConnectResult {
        requireRecvDirection()
        logger.log("RtkMediaClient: MediaUnifiedPlan: pauseReceiving() with localId=$localId")
        throw Exception("Method not implemented")
    }

    /**
     * A null track is only logged; the sender keeps its current track.
     */
    override suspend fun replaceTrack(localId: String, track: MediaStreamTrack?) {
        requireSendDirection()
        if (track != null) {
            logger.log("RtkMediaClient: MediaUnifiedPlan: replaceTrack() with localId=$localId, trackId=${track.id}")
            val producer = getProducers()[localId] ?: throw Exception("Associated RtpTransceiver not found")
            producer.sender.replaceTrack(track)
        } else {
            logger.log("RtkMediaClient: MediaUnifiedPlan: replaceTrack() localId=$localId with no track")
        }
    }

    override suspend fun restartIce(): ConnectResult {
        logger.log("RtkMediaClient: MediaUnifiedPlan: restartIce()")
        // The iceRestart option makes this offer carry new ICE credentials; the answer is applied
        // by the returned callback like the other offers.
        val offer = _pc.createOffer(OfferAnswerOptions(iceRestart = true))
        _pc.setLocalDescription(offer)
        return ConnectResult(offer) {
            _pc.setRemoteDescription(it)
        }
    }

    override suspend fun resumeReceiving(localId: String): ConnectResult {
        requireRecvDirection()
        logger.log("RtkMediaClient: UnifiedPlan: resumeReceiving() with localId=$localId")
        throw Exception("Method not implemented")
    }

    /**
     * Adds a send-only transceiver, sets the unchanged offer locally, and returns an edited copy
     * of it for the server.
     */
    override suspend fun send(options: ProduceParams): ProduceResult {
        logger.log("RtkMediaClient: MediaUnifiedPlan: Send for ${options.track().kind}")
        requireSendDirection()

        val trans = _pc.addTransceiver(
            options.track(),
            options.track().kind,
            RtpTransceiverInit(
                RtpTransceiverDirection.SendOnly,
                listOf(options.stream()),
                options.encodings() ?: emptyList(),
            ),
        )!!
        // setLocalDescription gets the raw offer; the Opus and codec edits below change only the
        // description returned to the caller.
        val offer = _pc.createOffer(OfferAnswerOptions())
        _pc.setLocalDescription(offer)

        // Enable DTX and NACK when Opus is among the requested codecs
        val opusOffer = if ((options.codecs() ?: emptyList()).any { it.name() == "opus" }) {
            // The first replace appends usedtx=1 to fmtp text that matches exactly; the regex adds
            // a nack feedback line after each Opus rtpmap, so a line for payload 111 gains
            // a=rtcp-fb:111 nack.
            SessionDescription(
                offer.type,
                offer.sdp.replace("minptime=10;useinbandfec=1", "minptime=10;useinbandfec=1;usedtx=1")
                    .replace(Regex("a=rtpmap:(\\d+) opus/[^\\r\\n]*\\r?\\n"), "\$0a=rtcp-fb:\$1 nack\r\n"),
            )
        } else {
            null
        }
        // Without Opus among the codecs the offer SDP is parsed as it is.
        val desc = opusOffer?.sdp ?: offer.sdp

        val session = SdpSession(desc)
        // Restrict the media section of the track's kind to the requested codecs
        session.mediaList.map { media ->
            if (media.media?.type == options.track().kind.toString().lowercase()) {
                // With codecs() null no rtpmap matches, rtps stays empty and the section is left
                // unchanged.
                val rtps = media.rtpMaps.filter { rtp ->
                    val codecs = options.codecs()
                    codecs != null && codecs.map { it.name() }.contains(rtp.codec)
                }
                // Each pass collects the feedback of one matching payload; after the loop the
                // section keeps every matching payload.
                val fmtps = media.sessionAttributes.filter { attr -> rtps.any { it.payload == attr.payload } }
                val keptFbs = mutableListOf<SdpRtcpfb>()
                for (rtp in rtps) {
                    // Existing feedback for this payload is kept, and every feedback type listed
                    // by any requested codec is added when missing. With requested types nack and
                    // pli and only nack present, a pli entry is added for the payload.
                    val rtcpFbs = media.rtcpFeedbacks.filter { it.payload == rtp.payload.toString() }.toMutableList()
                    options.codecs()?.flatMap { it.rtcpFeedback() ?: emptyList() }?.forEach { feedback ->
                        if (rtcpFbs.none { it.type == feedback }) {
                            rtcpFbs.add(SdpRtcpfb(rtp.payload.toString(), feedback, null))
                        }
                    }
                    keptFbs.addAll(rtcpFbs)
                }
                // Sections with no matching codec are not rewritten, so their payload list and
                // attributes stay as offered.
                if (rtps.isNotEmpty()) {
                    media.rtpMaps = rtps.toMutableList()
                    media.sessionAttributes = fmtps.toMutableList()
                    media.rtcpFeedbacks = keptFbs.toMutableList()
                    // The m-line payload list is cut down to the kept payloads, so it agrees
                    // with the rtp list.
                    media.media = media.media!!.copy(payloads = rtps.joinToString(" ") { it.payload.toString() })
                }
            }
            media
        }

        val finalAnswerSDP = session.getSdpString()
        val finalAnswer = SessionDescription(offer.type, finalAnswerSDP)

        // The mid and edited SDP go back at once, but the transceiver joins the producer map only
        // when the answer callback runs.
        return ProduceResult(trans.mid, finalAnswer) {
            _pc.setRemoteDescription(it)
            getProducers()[trans.mid] = trans
            trans.mid
        }
    }

    override suspend fun setMaxSpatialLayer(localId: String, spatialLayer: Long) {
        requireSendDirection()
        logger.log("RtkMediaClient: MediaUnifiedPlan: setMaxSpatialLayer() with localId=$localId spatialLayer=$spatialLayer")
        // The parameters are read from the sender and written straight back; spatialLayer only
        // appears in the log.
        val producer = getProducers()[localId] ?: throw Exception("Associated RtpTransceiver not found")
        val params = producer.sender.parameters
        params.encodings.forEachIndexed { _, _ ->
        }
        producer.sender.setParameters(params)
    }

    override suspend fun setRtpEncodingParameters(localId: String, params: Any) {
        requireSendDirection()
        logger.log("RtkMediaClient: MediaUnifiedPlan: setRtpEncodingParameters() with localId=$localId params=$params")
        val producer = getProducers()[localId] ?: throw Exception("Associated RtpTransceiver not found")
        // The current sender parameters are written back as read; params is only logged.
        val rtpParams = producer.sender.parameters
        producer.sender.setParameters(rtpParams)
    }

    override suspend fun stopReceiving(localId: String): ConnectResult {
        requireRecvDirection()
        logger.log("RtkMediaClient: MediaUnifiedPlan: stopReceiving() with localId=$localId")
        throw Exception("Method not implemented")
    }

    /**
     * The track is cleared and removed and the transceiver set Inactive before the offer is made,
     * so the offer shows the stream stopped.
     */
    override suspend fun stopSending(localId: String): ConnectResult {
        requireSendDirection()
        logger.log("RtkMediaClient: MediaUnifiedPlan: stopSending for localId: $localId")
        val transceiver = getProducers()[localId] ?: throw Exception("Associated RtpTransceiver not found")
        transceiver.sender.replaceTrack(null)
        _pc.removeTrack(transceiver.sender)
        transceiver.direction = RtpTransceiverDirection.Inactive
        val offer = _pc.createOffer(OfferAnswerOptions())
        _pc.setLocalDescription(offer)
        return ConnectResult(offer) {
            _pc.setRemoteDescription(it)
            // The producer entry stays until the answer is applied, so stats and other lookups by
            // localId keep working while negotiation is pending.
            getProducers().remove(localId)
        }
    }

    /**
     * Requires init to have run, since both _pc and the stored policy fields are set there.
     */
    override suspend fun updateIceServers(servers: List<IceServer>) {
        logger.log("RtkMediaClient: MediaUnifiedPlan: updateIceServers()")
        // The servers are replaced. The bundle, transport and RTCP-mux values chosen in init
        // are repeated in this configuration.
        _pc.setConfiguration(
            RtcConfiguration(
                bundlePolicy = _bundlePolicy,
                iceServers = servers,
                iceTransportPolicy = _iceTransportPolicy,
                rtcpMuxPolicy = _rtcpMuxPolicy,
            ),
        )
    }
}
