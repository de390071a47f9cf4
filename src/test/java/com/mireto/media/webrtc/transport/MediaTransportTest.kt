/*
 * Exercises MediaTransport and UnifiedPlan for sending an own audio track, receiving a remote one,
 * and the errors produce raises. Every signalling step follows one loop. The transport emits a
 * WebRtcAction on eventFlow, a collector launched in the shared scope lets a second PeerConnection
 * build the server's SDP, and reply() pushes the answer back on answerFlow. Collectors and replies
 * run on Dispatchers.Default while the test body blocks in runBlocking, so shared lists are
 * synchronized and each wait has a timeout.
 */
package com.mireto.media.webrtc.transport

import com.evtavia.webrtckmp.MediaDevices
import com.evtavia.webrtckmp.MediaStreamTrackKind
import com.evtavia.webrtckmp.OfferAnswerOptions
import com.evtavia.webrtckmp.PeerConnection
import com.evtavia.webrtckmp.RtpTransceiverDirection
import com.evtavia.webrtckmp.RtpTransceiverInit
import com.evtavia.webrtckmp.SessionDescription
import com.mireto.media.Codec
import com.mireto.media.ProduceParams
import com.mireto.media.UnifiedPlan
import com.mireto.media.webrtc.consumer.ConsumerId
import com.mireto.media.webrtc.consumer.ConsumerParams
import com.mireto.media.webrtc.consumer.ConsumerRequest
import com.mireto.media.webrtc.producer.ProduceRequest
import com.mireto.media.webrtc.producer.ProducerId
import com.mireto.media.webrtc.producer.ProducerInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import logging.Logger2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import webrtc.events.NodeType
import webrtc.events.WebRtcAction

/**
 * The media layer the SFU client drives for own audio (produce, mute/unmute) and for remote
 * media (consume), against the WebRTC stand-in; the "server" side of each exchange is a second
 * peer connection answering the transport's signalling events.
 */
class MediaTransportTest {
    /**
     * SupervisorJob keeps one failed collector or reply from cancelling the rest of the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val logger = object : Logger2 {
        override fun debug(content: String) {}
        override fun info(content: String) {}
        override fun warn(content: String) {}
        override fun error(content: String) {}
    }

    /**
     * Cancelling the scope stops every collector started with launchIn and any reply still waiting
     * for a subscriber.
     */
    @After
    fun tearDown() = scope.cancel()

    // The transport's answerFlow keeps nothing, so the server's answer is sent once it listens.
    private suspend fun reply(transport: MediaTransport, action: WebRtcAction) {
        transport.answerFlow.subscriptionCount.first { it > 0 }
        transport.answerFlow.emit(webrtc.events.WebRtcActionEvent(action))
    }

    private suspend fun connected(direction: RtpTransceiverDirection, server: PeerConnection): MediaTransport {
        val transport = MediaTransport(NodeType.CF, TransportOptions(direction), scope, logger)
        transport.init()
        // The server answers the transport's connect offer.
        transport.eventFlow.onEach { event ->
            val action = event.action
            if (action is WebRtcAction.ConnectAction) {
                server.setRemoteDescription(action.config)
                val answer = server.createAnswer(OfferAnswerOptions())
                // The reply is launched, not awaited, so the collector is not blocked while
                // reply() waits for the transport to listen on answerFlow.
                scope.launch { reply(transport, WebRtcAction.ConnectAnswer(answer)) }
            }
        }.launchIn(scope)
        // Gives the collector on Dispatchers.Default time to subscribe before connect() emits its
        // offer.
        delay(50)
        withTimeout(5000) { transport.connect() }
        // Polls isConnected every 10 ms for up to 5 s, because a return from connect() alone is
        // not taken as connected.
        withTimeout(5000) { while (!transport.isConnected) delay(10) }
        return transport
    }

    @Test
    fun producesOwnMicAndPausesAndClosesIt() = runBlocking { withTimeout(20000) {
        val server = PeerConnection()
        val transport = connected(RtpTransceiverDirection.SendOnly, server)
        val mic = MediaDevices.getUserMedia { audio(true) }.audioTracks.first()
        val produced = mutableListOf<Map<String, Any?>>()
        transport.eventFlow.onEach { event ->
            val action = event.action
            if (action is WebRtcAction.Produce) {
                produced.add(action.data)
                server.setRemoteDescription(action.data["offer"] as SessionDescription)
                val answer = server.createAnswer(OfferAnswerOptions())
                // The producerId sent back here is the id the test expects from producer.id.
                scope.launch { reply(transport, WebRtcAction.ProduceAnswer(mapOf("answer" to answer, "producerId" to "prod-1"))) }
            }
        }.launchIn(scope)
        delay(50)

        val producer = withTimeout(5000) {
            transport.produce(ProduceRequest(mic, appData = mapOf("screenShare" to false), paused = false))
        }
        assertEquals("prod-1", producer.id.value)
        assertEquals("audio", producer.kind)
        assertEquals(MediaStreamTrackKind.Audio, produced.single()["kind"])
        // The produce offer must carry an a=msid: line.
        assertTrue((produced.single()["offer"] as SessionDescription).sdp.contains("a=msid:"))

        producer.pause()
        // Pausing the producer disables the mic track itself, and resuming enables it again.
        assertFalse(mic.enabled)
        producer.resume()
        assertTrue(mic.enabled)

        transport.close()
        assertTrue(producer.isClosed())
        assertTrue(transport.isClosed)
        // After close, getStats must throw, and runCatching turns that into a failure.
        assertTrue(runCatching { transport.getStats() }.isFailure)
    } }

    @Test
    fun produceChecksTrackDirectionAndConnection() = runBlocking { withTimeout(20000) {
        val mic = MediaDevices.getUserMedia { audio(true) }.audioTracks.first()
        val notConnected = MediaTransport(NodeType.CF, TransportOptions(RtpTransceiverDirection.SendOnly), scope, logger)
        notConnected.init()
        // The null track fails with Missing Track even though the transport is not connected, so
        // the track check runs before the connection check.
        assertEquals("TypeError: Missing Track", runCatching { notConnected.produce(ProduceRequest(null)) }.exceptionOrNull()?.message)
        assertEquals("Transport not connected", runCatching { notConnected.produce(ProduceRequest(mic)) }.exceptionOrNull()?.message)

        val receiving = connected(RtpTransceiverDirection.RecvOnly, PeerConnection())
        // A RecvOnly transport refuses produce outright, even when connected.
        assertTrue(runCatching { receiving.produce(ProduceRequest(mic)) }.exceptionOrNull() is UnsupportedOperationException)
        mic.stop()
        val sending = connected(RtpTransceiverDirection.SendOnly, PeerConnection())
        // The same mic, now stopped, fails with Track ended on a connected SendOnly transport.
        assertEquals("Track ended", runCatching { sending.produce(ProduceRequest(mic)) }.exceptionOrNull()?.message)
    } }

    @Test
    fun consumesRemoteTrackThroughRenegotiation() = runBlocking { withTimeout(20000) {
        val server = PeerConnection()
        val transport = connected(RtpTransceiverDirection.RecvOnly, server)
        // The server sends one audio track to this client in a renegotiation offer.
        val remoteMic = MediaDevices.getUserMedia { audio(true) }
        // A separate peer connection writes the renegotiation offer, apart from the server that
        // answered connect.
        val sender = PeerConnection()
        // mid 0 is the video section the receiving transport opened with; the audio comes as mid 1.
        sender.addTransceiver(null, MediaStreamTrackKind.Video, RtpTransceiverInit(RtpTransceiverDirection.RecvOnly))
        sender.addTransceiver(
            remoteMic.audioTracks.first(),
            MediaStreamTrackKind.Audio,
            RtpTransceiverInit(RtpTransceiverDirection.SendOnly, listOf(remoteMic)),
        )
        val offer = sender.createOffer(OfferAnswerOptions())
        // Track id, stream id, kind, "t-1", "peer-2" and "opus" match both the ProducerInfo
        // requested below and the offer's audio track.
        val params = ConsumerParams(
            ConsumerId("cons-1"), remoteMic.audioTracks.first().id, remoteMic.id, false, false,
            MediaStreamTrackKind.Audio, "t-1", "peer-2", "opus",
        )
        // Synchronized, because collectors append from Default threads while the test body reads.
        val failures = java.util.Collections.synchronizedList(mutableListOf<Throwable>())
        val answers = java.util.Collections.synchronizedList(mutableListOf<SessionDescription>())
        transport.eventFlow.onEach { event ->
            when (val action = event.action) {
                is WebRtcAction.ConsumePeer -> scope.launch {
                    reply(transport, WebRtcAction.ConsumePeerAnswer(mapOf(ProducerId("1") to params), offer))
                }
                is WebRtcAction.Renegotiate -> {
                    // The failure is recorded before getOrThrow rethrows it. The collector then
                    // ends, consume never completes, and checkAfter reports the recorded error.
                    val answer = runCatching { transport.setRemoteOffer(action.sessionDescription) }
                        .onFailure { failures.add(it) }.getOrThrow()
                    answers.add(answer)
                    scope.launch { reply(transport, WebRtcAction.RenegotiateAnswer(answer)) }
                }
                else -> {}
            }
        }.launchIn(scope)
        delay(50)

        val consumers = failures.checkAfter {
            transport.consume(listOf(ProducerInfo(ProducerId("1"), "peer-2", "opus", "audio", false, false, "t-1"))).awaitAll()
        }
        val consumer = consumers.single()
        assertFalse(consumer is ConsumerRequest)
        assertEquals("peer-2", consumer.peerId)
        assertEquals(remoteMic.audioTracks.first().id, consumer.track()?.id)
        // The answer the transport produced must add NACK feedback for payload 111.
        assertTrue(answers.single().sdp.contains("a=rtcp-fb:111 nack"))
    } }

    /**
     * Runs block for up to 8 s. On timeout it throws an AssertionError listing the recorded
     * server-side failures, with the timeout as its cause, instead of a bare timeout.
     */
    private suspend fun <T> List<Throwable>.checkAfter(block: suspend () -> T): T = try {
        withTimeout(8000) { block() }
    } catch (e: kotlinx.coroutines.TimeoutCancellationException) {
        throw AssertionError("server side failed: $this", e)
    }

    @Test
    fun sendKeepsOnlyRequestedCodecAndAddsOpusDtxAndNack() = runBlocking { withTimeout(20000) {
        // Uses UnifiedPlan directly, with no transport or server, to inspect the offer that send()
        // builds.
        val engine = UnifiedPlan(scope, logger, NodeType.CF)
        engine.init(
            com.mireto.media.ConnectParams(RtpTransceiverDirection.SendOnly, null, null, null, null, {}),
        )
        val stream = MediaDevices.getUserMedia { audio(true) }
        val result = engine.send(
            ProduceParams(stream.audioTracks.first(), stream, false, null, listOf(Codec("opus", listOf("nack")))),
        )
        // SDP lines are separated by CRLF.
        val audio = result.offer.sdp.split("\r\n")
        // The m=audio line must end with payload 111 alone, so no other codec is left listed.
        assertTrue(audio.any { it.startsWith("m=audio ") && it.endsWith(" 111") })
        assertTrue(audio.any { it.contains("usedtx=1") })
        assertTrue(audio.contains("a=rtcp-fb:111 nack"))
        // No rtpmap line for payload 63 may remain.
        assertFalse(audio.any { it.startsWith("a=rtpmap:63 ") })
        engine.close()
    } }
}
