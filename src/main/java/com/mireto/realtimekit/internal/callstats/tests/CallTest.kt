/*
 * Runs a loopback WebRTC data-channel test inside one process. Two peer connections are created,
 * pc1 opens a data channel and sends an offer, pc2 answers, and ICE candidates that pass the
 * filter are handed straight to the other peer. When the channel opens, a two-message round trip
 * decides the result: complete reports success and failTest reports an error or timeout. Either
 * way the timer is cancelled, both connections are closed and the matching callback runs.
 * Subclasses may override onMessageDC2 and onDataChannel1Open to change the exchange.
 */
package com.mireto.realtimekit.internal.callstats.tests

import com.evtavia.webrtckmp.DataChannel
import com.evtavia.webrtckmp.IceCandidate
import com.evtavia.webrtckmp.OfferAnswerOptions
import com.evtavia.webrtckmp.PeerConnection
import com.evtavia.webrtckmp.RtcConfiguration
import com.evtavia.webrtckmp.SessionDescription
import com.evtavia.webrtckmp.onDataChannel
import com.evtavia.webrtckmp.onIceCandidate
import com.evtavia.webrtckmp.onIceConnectionStateChange
import com.evtavia.webrtckmp.onIceGatheringState
import com.evtavia.webrtckmp.onRemovedIceCandidates
import com.evtavia.webrtckmp.onSignalingStateChange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger
import callstats.models.TestResult

/**
 * done receives the success result, failed receives the failure reason, and testType only labels
 * pc1's data channel.
 */
internal abstract class CallTest(
    private val config: RtcConfiguration,
    private val filter: ((IceCandidate) -> Boolean) = allowAll,
    private val done: suspend (Any) -> Unit,
    private val failed: suspend (String) -> Unit,
    private val testType: String,
    private val coroutineScope: CoroutineScope,
    private val logger: Logger
) {

    lateinit var pc1: PeerConnection
    lateinit var pc2: PeerConnection

    lateinit var ch1: DataChannel
    lateinit var ch2: DataChannel

    private lateinit var testTimerJob: Job
    /**
     * Starts as allowAll and takes the constructor filter only in establishConnection, before the
     * offer and local descriptions are set.
     */
    private var iceCandidateFilter: (IceCandidate) -> Boolean = allowAll

    /**
     * Candidates go directly to the other peer with no signaling server. The add is launched
     * because addIceCandidate suspends and this callback is a plain function, so the log below can
     * run before the add finishes.
     */
    private val onIceCandidatePC1: (IceCandidate) -> Unit = { data ->
        logger.info("Found ICE Candidate for PC1")
        logger.info("Ice Candidate Filter: $iceCandidateFilter")
        if (iceCandidateFilter(data)){
            coroutineScope.launch {
                pc2.addIceCandidate(data)
            }
            logger.info("Added ice candidate in PC2")
        }
    }

    private val onIceCandidatePC2: (IceCandidate) -> Unit = { data ->
        logger.info("Found ICE Candidate for PC2")
        if (iceCandidateFilter(data)){
            coroutineScope.launch {
                pc1.addIceCandidate(data)
            }
            logger.info("Added ice candidate in PC1")
        }
    }

    /**
     * Runs on pc2's side and must see the exact text. On a match it replies over ch2; any other
     * text fails the test.
     */
    open val onMessageDC2: suspend (ByteArray) -> Unit = { bytes ->
        val message = bytes.decodeToString()
        logger.info("Received message from Data Channel 1: $message")
        if (message == "Namastey Duniyaa") {
            val duniyaByte = "Duniyaa".encodeToByteArray()
            logger.info("Sending Duniyaa from data channel 1")
            ch2.send(duniyaByte)
        } else {
            failTest("Invalid data transmitted, expected: \"Namastey Duniyaa\", received: $message")
        }
    }

    /**
     * pc2 never creates its own channel, so ch2 is assigned only when pc1's channel arrives here;
     * reading ch2 earlier throws UninitializedPropertyAccessException.
     */
    private val onDataChannel2Open: (DataChannel) -> Unit = { dataChannel ->
        ch2 = dataChannel
        handle(ch2, null, onMessageDC2)
        logger.info("Data Channel 2 set!")
    }

    /**
     * Runs on every emission of ch1's onOpen flow, so each emission sends the message again.
     */
    open val onDataChannel1Open: () -> Unit = {
        logger.info("Data Channel 1 Open: ${ch1.readyState}")
        val message = "Namastey Duniyaa".encodeToByteArray()
        ch1.send(message)
        logger.info("Sending Namastey Duniyaa from data channel 1")
    }

    /**
     * Final step of the round trip: only the exact reply on ch1 completes the test with
     * TestResult(true).
     */
    private val onMessageDC1: suspend (ByteArray) -> Unit = { bytes ->
        val message = bytes.decodeToString()
        logger.info("Received message from Data Channel 2: $message")
        if (message == "Duniyaa") {
            logger.info("Data successfully transmitted between peers")
            complete(TestResult(true))
        } else {
            failTest("Invalid data transmitted, expected: Duniyaa, received: $message")
        }
    }

    /**
     * The answer is applied to pc1 as its remote description before pc2 takes it as its local
     * description.
     */
    private val onCreateSuccessPC2: suspend (SessionDescription) -> Unit = { sessionsDesc ->
        logger.info("PC2 SDP on create succeeded!")
        pc1.setRemoteDescription(sessionsDesc)
        logger.info("PC1 has set the remote description!")
        pc2.setLocalDescription(sessionsDesc)
        logger.info("PC2 has set the local description!")
    }

    /**
     * pc2 must hold the remote offer before createAnswer can produce a matching answer, so this
     * order is required.
     */
    private val onCreateSuccessPC1: suspend (SessionDescription) -> Unit = { sessionDescription ->
        logger.info("PC1 SDP on create succeeded!")
        pc1.setLocalDescription(sessionDescription)
        logger.info("PC1 has set the local description!")
        pc2.setRemoteDescription(sessionDescription)
        logger.info("PC2 has set the remote description!")
        val answer = pc2.createAnswer(OfferAnswerOptions())
        onCreateSuccessPC2(answer)
        logger.info("PC2 Creating Answer")
    }

    /**
     * timeout is in milliseconds, because it goes to delay. Always passing it here means
     * establishConnection's default of 10000 is never used on this path.
     */
    suspend fun startTest(timeout: Long) {
        pc1 = createPeerConnection(config, onIceCandidatePC1, null)
        logger.info("Made Peer Connection 1")
        pc2 = createPeerConnection(config, onIceCandidatePC2, onDataChannel2Open)
        logger.info("Made Peer Connection 2")
        establishConnection(timeout)
    }

    suspend fun complete(result: Any) {
        // testTimerJob is lateinit, so this must run only after establishConnection has launched
        // the timer.
        testTimerJob.cancel()
        closePeerConnections()
        done.invoke(result)
    }

    private suspend fun failTest(reason: String) {
        logger.error("Test failed: $reason")
        // When the timer itself calls this, cancelling its own job would leave the rest running in
        // a cancelled coroutine. Suspension in failed would then throw CancellationException.
        if (currentCoroutineContext()[Job] !== testTimerJob) testTimerJob.cancel()
        closePeerConnections()
        failed.invoke(reason)
    }

    private fun closePeerConnections() {
        pc1.close()
        pc2.close()
    }

    private fun setupDataChannel1() {
        // The channel label includes testType. If createDataChannel returns null, the !! throws
        // NullPointerException.
        ch1 = pc1.createDataChannel("sendDataChannel_$testType")!!
        handle(ch1, onDataChannel1Open, onMessageDC1)
        logger.info("Data Channel 1 set!")
    }

    @OptIn(DelicateCoroutinesApi::class)
    private suspend fun establishConnection(timeout: Long = 10000L) {
        iceCandidateFilter = filter
        // The channel must exist before createOffer so that the offer describes data-channel
        // transport.
        setupDataChannel1()
        val offer = pc1.createOffer(OfferAnswerOptions())
        onCreateSuccessPC1(offer)
        logger.info("PC1 Creating Offer")
        // Fails the test once the timeout elapses unless complete() cancels this job first
        testTimerJob = GlobalScope.launch {
            // The clock starts only after the offer and answer steps have returned, so time spent
            // negotiating is not counted against timeout.
            delay(timeout)
            failTest("Time limit exceeded for the test!")
        }
    }

    /**
     * Each flow is collected in coroutineScope, so collection stops when that scope is cancelled,
     * not when the test ends. A null onOpen means open events are received but ignored.
     */
    private fun handle(
        dataChannel: DataChannel,
        onOpen: (() -> Unit)?,
        onMessage: suspend (ByteArray) -> Unit
    ) {
        dataChannel.onMessage
            .onEach { buffer -> onMessage(buffer) }
            .launchIn(coroutineScope)

        dataChannel.onOpen
            .onEach { onOpen?.invoke() }
            .launchIn(coroutineScope)
    }

    /**
     * Only ICE candidates and incoming channels drive the test; the other four flows only log.
     */
    private fun handle(
        pc: PeerConnection,
        onIce: (IceCandidate) -> Unit,
        onDataChannel: ((DataChannel) -> Unit)?
    ) {
        pc.onIceCandidate
            .onEach { candidate -> onIce(candidate) }
            .launchIn(coroutineScope)

        pc.onDataChannel
            .onEach { channel -> onDataChannel?.invoke(channel) }
            .launchIn(coroutineScope)

        pc.onSignalingStateChange
            .onEach { state -> logger.info("On Signaling Change: $state") }
            .launchIn(coroutineScope)

        pc.onIceConnectionStateChange
            .onEach { state -> logger.info("On Ice Connection Change: $state") }
            .launchIn(coroutineScope)

        pc.onIceGatheringState
            .onEach { state -> logger.info("On Ice Gathering Change: $state") }
            .launchIn(coroutineScope)

        pc.onRemovedIceCandidates
            .onEach { candidates -> logger.info("On Removed Ice Candidates: $candidates") }
            .launchIn(coroutineScope)
    }

    /**
     * Listeners are attached before the connection is returned, so events from later negotiation
     * are not missed.
     */
    private fun createPeerConnection(
        config: RtcConfiguration,
        onIce: (IceCandidate) -> Unit,
        onDataChannel: ((DataChannel) -> Unit)?
    ) = PeerConnection(config).also { handle(it, onIce, onDataChannel) }
}
