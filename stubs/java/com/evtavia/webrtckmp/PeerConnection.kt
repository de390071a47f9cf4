// Stand-in for the WebRTC Kotlin wrapper (com.evtavia.webrtckmp, WebRTC native media): not served
// from Maven Central and it needs libwebrtc natives. The peer connection keeps its transceivers
// and writes SDP offers and answers for them as text (one m-section per transceiver, data
// channels in one application section). ICE "connects" once both descriptions are set; a remote
// description that sends media raises a track event per sending section. No packets move: the
// stats report counts bytes from the time the connection came up. Two peer connections of this
// process that take each other's descriptions (a local loopback) carry data-channel messages
// between them; messages that arrive before anyone listens wait for the first listener.
package com.evtavia.webrtckmp

import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.onSubscription

class TrackEvent(
    val receiver: RtpReceiver,
    val streams: List<MediaStream>,
    val track: MediaStreamTrack?,
    val transceiver: RtpTransceiver,
) {
    val mid: String get() = transceiver.mid
}

class RtpSender internal constructor(track: MediaStreamTrack?) {
    val id: String = UUID.randomUUID().toString()
    var track: MediaStreamTrack? = track
        private set
    var parameters: RtpParameters = RtpParameters(emptyList())
        private set

    /**
     * Any track is taken, even one of the other kind, and the result is always true. WebRTC
     * rejects a replacement track whose kind differs from the sender's.
     */
    suspend fun replaceTrack(track: MediaStreamTrack?): Boolean {
        this.track = track
        return true
    }

    /**
     * The parameters are stored without checks and the result is always true. WebRTC validates
     * them and, for example, refuses a change in the number of encodings.
     */
    fun setParameters(parameters: RtpParameters): Boolean {
        this.parameters = parameters
        return true
    }
}

class RtpReceiver internal constructor(val track: MediaStreamTrack?) {
    val id: String = UUID.randomUUID().toString()
}

class RtpTransceiver internal constructor(
    mid: String,
    var direction: RtpTransceiverDirection,
    val sender: RtpSender,
    val receiver: RtpReceiver,
    internal val kind: MediaStreamTrackKind,
    internal val streamIds: List<String>,
    internal val ssrc: Long,
) {
    var mid: String = mid
        internal set
    var stopped: Boolean = false
        private set

    fun stop() {
        stopped = true
        direction = RtpTransceiverDirection.Stopped
    }
}

class RtpTransceiverInit(
    val direction: RtpTransceiverDirection = RtpTransceiverDirection.SendRecv,
    val streams: List<MediaStream> = emptyList(),
    val sendEncodings: List<RtpEncodingParameters> = emptyList(),
)

class DataChannel internal constructor(val label: String, val id: Int) {
    var readyState: DataChannelState = DataChannelState.Connecting
        private set
    internal var remote: ((ByteArray) -> Unit)? = null
    private val _onOpen = MutableSharedFlow<Unit>(replay = 1)
    private val _onClose = MutableSharedFlow<Unit>(replay = 1)
    private val _onError = MutableSharedFlow<String>(extraBufferCapacity = 64)
    private val _onMessage = MutableSharedFlow<ByteArray>(extraBufferCapacity = 256)
    val onOpen: Flow<Unit> = _onOpen.asSharedFlow()
    val onClose: Flow<Unit> = _onClose.asSharedFlow()
    val onError: Flow<String> = _onError.asSharedFlow()
    private val pending = java.util.concurrent.ConcurrentLinkedQueue<ByteArray>()
    val onMessage: Flow<ByteArray> = _onMessage.onSubscription {
        while (true) emit(pending.poll() ?: break)
    }

    /** What this side sent, oldest first (the other end of the channel reads it). */
    val sent: MutableList<ByteArray> = java.util.Collections.synchronizedList(mutableListOf())

    internal fun open() {
        if (readyState == DataChannelState.Connecting) {
            readyState = DataChannelState.Open
            _onOpen.tryEmit(Unit)
        }
    }

    fun send(data: ByteArray): Boolean {
        if (readyState != DataChannelState.Open) return false
        sent.add(data)
        remote?.invoke(data)
        return true
    }

    /** Delivers a message from the other end of the channel. */
    fun receive(data: ByteArray) {
        if (_onMessage.subscriptionCount.value == 0) pending.add(data) else _onMessage.tryEmit(data)
    }

    fun close() {
        if (readyState == DataChannelState.Closed) return
        readyState = DataChannelState.Closed
        _onClose.tryEmit(Unit)
    }
}

class PeerConnection(rtcConfiguration: RtcConfiguration = RtcConfiguration()) {
    var configuration: RtcConfiguration = rtcConfiguration
        private set
    var localDescription: SessionDescription? = null
        private set
    var remoteDescription: SessionDescription? = null
        private set
    var signalingState: SignalingState = SignalingState.Stable
        private set
    var iceConnectionState: IceConnectionState = IceConnectionState.New
        private set
    var iceGatheringState: IceGatheringState = IceGatheringState.New
        private set
    var connectionState: PeerConnectionState = PeerConnectionState.New
        private set

    private val transceivers = mutableListOf<RtpTransceiver>()
    private val dataChannels = mutableListOf<DataChannel>()
    private val midCounter = AtomicInteger(0)
    private val sessionId = (System.nanoTime() and 0x7fffffffffffL)
    private var sessionVersion = 1
    private val iceUfrag = UUID.randomUUID().toString().replace("-", "").take(4)
    private val icePwd = UUID.randomUUID().toString().replace("-", "").take(24)
    private var connectedAtMs: Long = 0

    internal val trackEvents = MutableSharedFlow<TrackEvent>(extraBufferCapacity = 64)
    internal val iceCandidates = MutableSharedFlow<IceCandidate>(extraBufferCapacity = 64)
    internal val removedIceCandidates = MutableSharedFlow<List<IceCandidate>>(extraBufferCapacity = 8)
    internal val iceConnectionStates = MutableSharedFlow<IceConnectionState>(extraBufferCapacity = 64)
    internal val iceGatheringStates = MutableSharedFlow<IceGatheringState>(extraBufferCapacity = 64)
    internal val signalingStates = MutableSharedFlow<SignalingState>(extraBufferCapacity = 64)
    internal val connectionStates = MutableSharedFlow<PeerConnectionState>(extraBufferCapacity = 64)
    internal val negotiationNeeded = MutableSharedFlow<Unit>(extraBufferCapacity = 64)
    internal val dataChannelEvents = MutableSharedFlow<DataChannel>(replay = 8, extraBufferCapacity = 64)

    init {
        // Each connection enters the process-wide map as soon as it is made, so a peer that reads
        // this ufrag from an SDP can link data channels to it. close() takes it out.
        local[iceUfrag] = this
    }

    fun getTransceivers(): List<RtpTransceiver> = transceivers.toList()

    fun getSenders(): List<RtpSender> = transceivers.map { it.sender }

    fun getReceivers(): List<RtpReceiver> = transceivers.map { it.receiver }

    fun setConfiguration(configuration: RtcConfiguration): Boolean {
        this.configuration = configuration
        return true
    }

    fun addTransceiver(
        track: MediaStreamTrack?,
        kind: MediaStreamTrackKind = track?.kind ?: MediaStreamTrackKind.Video,
        init: RtpTransceiverInit = RtpTransceiverInit(),
    ): RtpTransceiver {
        val sender = RtpSender(track)
        sender.setParameters(RtpParameters(init.sendEncodings))
        val transceiver = RtpTransceiver(
            midCounter.getAndIncrement().toString(),
            init.direction,
            sender,
            RtpReceiver(null),
            kind,
            init.streams.map { it.id },
            1_000_000L + (System.nanoTime() and 0x3fffffffL),
        )
        transceivers.add(transceiver)
        // negotiationNeeded fires at once on each call, with no coalescing. WebRTC queues the
        // event and fires it once for a batch of changes.
        negotiationNeeded.tryEmit(Unit)
        return transceiver
    }

    fun addTrack(track: MediaStreamTrack, vararg streams: MediaStream): RtpSender =
        addTransceiver(track, track.kind, RtpTransceiverInit(RtpTransceiverDirection.SendRecv, streams.toList())).sender

    fun removeTrack(sender: RtpSender): Boolean {
        val transceiver = transceivers.firstOrNull { it.sender === sender } ?: return false
        transceiver.direction = when (transceiver.direction) {
            RtpTransceiverDirection.SendRecv -> RtpTransceiverDirection.RecvOnly
            RtpTransceiverDirection.SendOnly -> RtpTransceiverDirection.Inactive
            else -> transceiver.direction
        }
        negotiationNeeded.tryEmit(Unit)
        return true
    }

    fun createDataChannel(
        label: String,
        id: Int = -1,
        ordered: Boolean = true,
        maxRetransmitTimeMs: Int = -1,
        maxRetransmits: Int = -1,
        protocol: String = "",
        negotiated: Boolean = false,
    ): DataChannel? {
        // The ordering, retransmit, protocol and negotiated options are ignored. The id falls back
        // to the list position, so the first channel gets 0. The channel opens at once if ICE is
        // already connected.
        val channel = DataChannel(label, if (id >= 0) id else dataChannels.size)
        dataChannels.add(channel)
        if (iceConnectionState == IceConnectionState.Connected) channel.open()
        return channel
    }

    fun getDataChannels(): List<DataChannel> = dataChannels.toList()

    suspend fun createOffer(options: OfferAnswerOptions): SessionDescription {
        if (signalingState == SignalingState.Closed) throw IllegalStateException("InvalidStateError: closed")
        return SessionDescription(SessionDescriptionType.Offer, writeSdp(offer = true, iceRestart = options.iceRestart))
    }

    suspend fun createAnswer(options: OfferAnswerOptions): SessionDescription {
        if (remoteDescription?.type != SessionDescriptionType.Offer) {
            throw IllegalStateException("InvalidStateError: no remote offer")
        }
        return SessionDescription(SessionDescriptionType.Answer, writeSdp(offer = false, iceRestart = false))
    }

    suspend fun setLocalDescription(description: SessionDescription) {
        localDescription = description
        setSignaling(
            if (description.type == SessionDescriptionType.Offer) SignalingState.HaveLocalOffer else SignalingState.Stable,
        )
        // No network is probed. On the first local description one host candidate is emitted and
        // gathering completes at once. Later descriptions, even after an ICE restart, gather
        // nothing.
        if (iceGatheringState != IceGatheringState.Complete) {
            iceGatheringState = IceGatheringState.Gathering
            iceGatheringStates.tryEmit(IceGatheringState.Gathering)
            iceCandidates.tryEmit(
                IceCandidate("0", 0, "candidate:1 1 udp 2122260223 $iceUfrag.local 9 typ host generation 0"),
            )
            iceGatheringState = IceGatheringState.Complete
            iceGatheringStates.tryEmit(IceGatheringState.Complete)
        }
        if (description.type == SessionDescriptionType.Answer) connectIce()
    }

    suspend fun setRemoteDescription(description: SessionDescription) {
        remoteDescription = description
        // Only a remote offer is read for media. A remote answer raises no track event here, while
        // WebRTC also adds remote tracks from an answer that sends media.
        if (description.type == SessionDescriptionType.Offer) {
            setSignaling(SignalingState.HaveRemoteOffer)
            readRemoteOffer(description.sdp)
        } else {
            setSignaling(SignalingState.Stable)
            connectIce()
        }
        linkLocalPeer(description.sdp)
    }

    /**
     * The candidate is never used; the call only reports whether a remote description is set.
     */
    fun addIceCandidate(candidate: IceCandidate): Boolean = remoteDescription != null

    /**
     * Only negotiationNeeded fires. The ufrag and password never change, so the next offer with
     * iceRestart differs from the previous one only in its session version.
     */
    fun restartIce() {
        negotiationNeeded.tryEmit(Unit)
    }

    suspend fun getStats(): RtcStatsReport = statsFor(transceivers)

    suspend fun getStats(sender: RtpSender): RtcStatsReport = statsFor(transceivers.filter { it.sender === sender })

    suspend fun getStats(receiver: RtpReceiver): RtcStatsReport = statsFor(transceivers.filter { it.receiver === receiver })

    suspend fun getStats(transceiver: RtpTransceiver): RtcStatsReport = statsFor(listOf(transceiver))

    fun close() {
        if (signalingState == SignalingState.Closed) return
        local.remove(iceUfrag)
        dataChannels.forEach { it.close() }
        transceivers.forEach { it.receiver.track?.stop() }
        setSignaling(SignalingState.Closed)
        iceConnectionState = IceConnectionState.Closed
        iceConnectionStates.tryEmit(IceConnectionState.Closed)
        connectionState = PeerConnectionState.Closed
        connectionStates.tryEmit(PeerConnectionState.Closed)
    }

    private fun setSignaling(state: SignalingState) {
        signalingState = state
        signalingStates.tryEmit(state)
    }

    private fun connectIce() {
        // ICE needs nothing but both descriptions. The states pass through Checking and Connecting
        // to Connected in one call, and this moment becomes the start of the stats byte counters.
        if (localDescription == null || remoteDescription == null) return
        if (iceConnectionState == IceConnectionState.Connected) return
        iceConnectionState = IceConnectionState.Checking
        iceConnectionStates.tryEmit(IceConnectionState.Checking)
        connectionState = PeerConnectionState.Connecting
        connectionStates.tryEmit(PeerConnectionState.Connecting)
        iceConnectionState = IceConnectionState.Connected
        iceConnectionStates.tryEmit(IceConnectionState.Connected)
        connectionState = PeerConnectionState.Connected
        connectionStates.tryEmit(PeerConnectionState.Connected)
        connectedAtMs = System.currentTimeMillis()
        dataChannels.forEach { it.open() }
        // As in WebRTC, a channel the other side opened is announced once it is open.
        dataChannels.filter { it.label == "remote" }.forEach { dataChannelEvents.tryEmit(it) }
    }

    /** When the remote side is a peer connection of this process, its data channels and ours carry each other's messages. */
    private fun linkLocalPeer(sdp: String) {
        val ufrag = sdp.split("\r\n").firstOrNull { it.startsWith("a=ice-ufrag:") }?.removePrefix("a=ice-ufrag:")
        // The ufrag finds a peer of this process that is still open. Its channels and ours are
        // paired by list position, and zip leaves any extra channels on the longer side unlinked.
        val peer = local[ufrag ?: return]?.takeIf { it !== this } ?: return
        dataChannels.zip(peer.dataChannels) { ours, theirs ->
            ours.remote = theirs::receive
            theirs.remote = ours::receive
        }
    }

    /** Each section the remote side sends on becomes a receiving transceiver with a remote track. */
    private fun readRemoteOffer(sdp: String) {
        // Lines before the first m= line have no section to join and are dropped.
        val sections = sdp.split("\r\n").fold(mutableListOf<MutableList<String>>()) { acc, line ->
            if (line.startsWith("m=")) acc.add(mutableListOf(line)) else acc.lastOrNull()?.add(line)
            acc
        }
        sections.forEach { lines ->
            val mline = lines.first().removePrefix("m=").split(" ")
            val kind = when (mline[0]) {
                "audio" -> MediaStreamTrackKind.Audio
                "video" -> MediaStreamTrackKind.Video
                else -> {
                    if (mline[0] == "application" && dataChannels.none { it.label == "remote" }) {
                        val channel = DataChannel("remote", dataChannels.size)
                        dataChannels.add(channel)
                        if (iceConnectionState == IceConnectionState.Connected) dataChannelEvents.tryEmit(channel)
                    }
                    return@forEach
                }
            }
            val mid = lines.firstOrNull { it.startsWith("a=mid:") }?.removePrefix("a=mid:") ?: return@forEach
            // A known mid is skipped, so a repeated offer raises no second track event for the
            // same section.
            if (transceivers.any { it.mid == mid }) return@forEach
            val sending = lines.any { it == "a=sendonly" || it == "a=sendrecv" }
            val msid = lines.firstOrNull { it.startsWith("a=msid:") }?.removePrefix("a=msid:")?.split(" ")
                ?: lines.firstOrNull { it.startsWith("a=ssrc:") && it.contains(" msid:") }
                    ?.substringAfter(" msid:")?.split(" ")
            val streamId = msid?.getOrNull(0) ?: mid
            val trackId = msid?.getOrNull(1) ?: UUID.randomUUID().toString()
            val track: MediaStreamTrack = if (kind == MediaStreamTrackKind.Audio) {
                AudioStreamTrack(trackId, "remote audio")
            } else {
                VideoStreamTrack(trackId, "remote video")
            }
            val receiver = RtpReceiver(if (sending) track else null)
            val transceiver = RtpTransceiver(
                mid,
                RtpTransceiverDirection.RecvOnly,
                RtpSender(null),
                receiver,
                kind,
                listOf(streamId),
                0,
            )
            transceivers.add(transceiver)
            if (sending) {
                val stream = MediaStream(streamId).also { it.addTrack(track) }
                trackEvents.tryEmit(TrackEvent(receiver, listOf(stream), track, transceiver))
            }
        }
    }

    private fun writeSdp(offer: Boolean, iceRestart: Boolean): String {
        // The session version rises only for an offer with iceRestart, while under JSEP it rises
        // with every changed description.
        if (offer && iceRestart) sessionVersion++
        val sb = StringBuilder()
        val mids = transceivers.map { it.mid } + if (dataChannels.isNotEmpty()) listOf(DATA_MID) else emptyList()
        sb.append("v=0\r\n")
        sb.append("o=- $sessionId $sessionVersion IN IP4 0.0.0.0\r\n")
        sb.append("s=-\r\n")
        sb.append("t=0 0\r\n")
        if (mids.isNotEmpty()) sb.append("a=group:BUNDLE ${mids.joinToString(" ")}\r\n")
        sb.append("a=msid-semantic: WMS\r\n")
        transceivers.forEach { t ->
            val direction = if (offer) t.direction else when (t.direction) {
                RtpTransceiverDirection.RecvOnly -> RtpTransceiverDirection.RecvOnly
                else -> t.direction
            }
            if (t.kind == MediaStreamTrackKind.Audio) {
                sb.append("m=audio 9 UDP/TLS/RTP/SAVPF 111 63 9 0 8\r\n")
            } else {
                sb.append("m=video 9 UDP/TLS/RTP/SAVPF 96 97 98 99 102\r\n")
            }
            sb.append("c=IN IP4 0.0.0.0\r\n")
            sb.append("a=rtcp:9 IN IP4 0.0.0.0\r\n")
            sb.append("a=ice-ufrag:$iceUfrag\r\n")
            sb.append("a=ice-pwd:$icePwd\r\n")
            sb.append("a=ice-options:trickle\r\n")
            // The fingerprint is a fixed value with no DTLS certificate behind it.
            sb.append("a=fingerprint:sha-256 $FINGERPRINT\r\n")
            sb.append(if (offer) "a=setup:actpass\r\n" else "a=setup:active\r\n")
            sb.append("a=mid:${t.mid}\r\n")
            sb.append("a=${directionAttribute(direction)}\r\n")
            val track = t.sender.track
            val streamId = t.streamIds.firstOrNull() ?: "-"
            if (track != null) sb.append("a=msid:$streamId ${track.id}\r\n")
            sb.append("a=rtcp-mux\r\n")
            if (t.kind == MediaStreamTrackKind.Audio) {
                sb.append("a=rtpmap:111 opus/48000/2\r\n")
                sb.append("a=rtcp-fb:111 transport-cc\r\n")
                sb.append("a=fmtp:111 minptime=10;useinbandfec=1\r\n")
                sb.append("a=rtpmap:63 red/48000/2\r\n")
                sb.append("a=fmtp:63 111/111\r\n")
                sb.append("a=rtpmap:9 G722/8000\r\n")
                sb.append("a=rtpmap:0 PCMU/8000\r\n")
                sb.append("a=rtpmap:8 PCMA/8000\r\n")
            } else {
                sb.append("a=rtcp-rsize\r\n")
                sb.append("a=rtpmap:96 VP8/90000\r\n")
                VIDEO_FEEDBACK.forEach { sb.append("a=rtcp-fb:96 $it\r\n") }
                sb.append("a=rtpmap:97 rtx/90000\r\n")
                sb.append("a=fmtp:97 apt=96\r\n")
                sb.append("a=rtpmap:98 VP9/90000\r\n")
                VIDEO_FEEDBACK.forEach { sb.append("a=rtcp-fb:98 $it\r\n") }
                sb.append("a=fmtp:98 profile-id=0\r\n")
                sb.append("a=rtpmap:99 rtx/90000\r\n")
                sb.append("a=fmtp:99 apt=98\r\n")
                sb.append("a=rtpmap:102 H264/90000\r\n")
                VIDEO_FEEDBACK.forEach { sb.append("a=rtcp-fb:102 $it\r\n") }
                sb.append("a=fmtp:102 level-asymmetry-allowed=1;packetization-mode=1;profile-level-id=42e01f\r\n")
            }
            if (track != null && offer) {
                sb.append("a=ssrc:${t.ssrc} cname:$iceUfrag\r\n")
                sb.append("a=ssrc:${t.ssrc} msid:$streamId ${track.id}\r\n")
            }
        }
        if (dataChannels.isNotEmpty()) {
            sb.append("m=application 9 UDP/DTLS/SCTP webrtc-datachannel\r\n")
            sb.append("c=IN IP4 0.0.0.0\r\n")
            sb.append("a=ice-ufrag:$iceUfrag\r\n")
            sb.append("a=ice-pwd:$icePwd\r\n")
            sb.append("a=fingerprint:sha-256 $FINGERPRINT\r\n")
            sb.append(if (offer) "a=setup:actpass\r\n" else "a=setup:active\r\n")
            sb.append("a=mid:$DATA_MID\r\n")
            sb.append("a=sctp-port:5000\r\n")
            sb.append("a=max-message-size:262144\r\n")
        }
        return sb.toString()
    }

    private fun statsFor(list: List<RtpTransceiver>): RtcStatsReport {
        val nowUs = System.currentTimeMillis() * 1000
        val upMs = if (connectedAtMs == 0L) 0L else System.currentTimeMillis() - connectedAtMs
        val stats = linkedMapOf<String, RtcStats>()
        list.forEach { t ->
            val kind = t.kind.name.lowercase()
            val sendTrack = t.sender.track
            if (sendTrack != null && t.direction != RtpTransceiverDirection.Inactive) {
                // Byte counts grow with uptime at 62 bytes per millisecond for video and 4 for
                // audio. After 10 s up, video gives 620000 bytes, 620000 / 1100 = 563 packets and
                // 300 frames encoded. A disabled track reports 0 bytes.
                val bytes = if (sendTrack.enabled) upMs * (if (kind == "video") 62L else 4L) else 0L
                val members = mutableMapOf<String, Any>(
                    "ssrc" to t.ssrc,
                    "kind" to kind,
                    "mid" to t.mid,
                    "trackIdentifier" to sendTrack.id,
                    "bytesSent" to bytes.toBigInteger(),
                    "packetsSent" to (bytes / 1100).toBigInteger(),
                    "transportId" to "T01",
                )
                if (sendTrack is VideoStreamTrack) {
                    members["frameWidth"] = sendTrack.width
                    members["frameHeight"] = sendTrack.height
                    members["framesPerSecond"] = 30.0
                    members["framesEncoded"] = (upMs * 30 / 1000)
                }
                stats["OT${t.mid}"] = RtcStats(nowUs, "outbound-rtp", "OT${t.mid}", members)
            }
            val recvTrack = t.receiver.track
            if (recvTrack != null) {
                val bytes = upMs * (if (kind == "video") 62L else 4L)
                stats["IT${t.mid}"] = RtcStats(
                    nowUs, "inbound-rtp", "IT${t.mid}",
                    mapOf(
                        "kind" to kind,
                        "mid" to t.mid,
                        "trackIdentifier" to recvTrack.id,
                        "bytesReceived" to bytes.toBigInteger(),
                        "packetsReceived" to (bytes / 1100),
                        "packetsLost" to 0,
                        "jitter" to 0.002,
                        "transportId" to "T01",
                    ),
                )
            }
        }
        // The candidate pair and transport are fixed values, present only while ICE is connected.
        if (iceConnectionState == IceConnectionState.Connected) {
            stats["CP01"] = RtcStats(
                nowUs, "candidate-pair", "CP01",
                mapOf(
                    "state" to "succeeded",
                    "nominated" to true,
                    "currentRoundTripTime" to 0.02,
                    "totalRoundTripTime" to 0.02,
                    "availableOutgoingBitrate" to 2_500_000.0,
                    "transportId" to "T01",
                ),
            )
            stats["T01"] = RtcStats(
                nowUs, "transport", "T01",
                mapOf("dtlsState" to "connected", "selectedCandidatePairId" to "CP01"),
            )
        }
        return RtcStatsReport(nowUs, stats)
    }

    private companion object {
        /** The open peer connections of this process, by their ICE user fragment. */
        val local = java.util.concurrent.ConcurrentHashMap<String, PeerConnection>()
        const val DATA_MID = "data"
        const val FINGERPRINT =
            "00:11:22:33:44:55:66:77:88:99:AA:BB:CC:DD:EE:FF:00:11:22:33:44:55:66:77:88:99:AA:BB:CC:DD:EE:FF"
        val VIDEO_FEEDBACK = listOf("goog-remb", "transport-cc", "ccm fir", "nack", "nack pli")

        fun directionAttribute(direction: RtpTransceiverDirection): String = when (direction) {
            RtpTransceiverDirection.SendRecv -> "sendrecv"
            RtpTransceiverDirection.SendOnly -> "sendonly"
            RtpTransceiverDirection.RecvOnly -> "recvonly"
            RtpTransceiverDirection.Inactive, RtpTransceiverDirection.Stopped -> "inactive"
        }
    }
}

val PeerConnection.onTrack: Flow<TrackEvent> get() = trackEvents
val PeerConnection.onIceCandidate: Flow<IceCandidate> get() = iceCandidates
val PeerConnection.onRemovedIceCandidates: Flow<List<IceCandidate>> get() = removedIceCandidates
val PeerConnection.onIceConnectionStateChange: Flow<IceConnectionState> get() = iceConnectionStates
val PeerConnection.onIceGatheringState: Flow<IceGatheringState> get() = iceGatheringStates
val PeerConnection.onSignalingStateChange: Flow<SignalingState> get() = signalingStates
val PeerConnection.onConnectionStateChange: Flow<PeerConnectionState> get() = connectionStates
val PeerConnection.onNegotiationNeeded: Flow<Unit> get() = negotiationNeeded
val PeerConnection.onDataChannel: Flow<DataChannel> get() = dataChannelEvents
