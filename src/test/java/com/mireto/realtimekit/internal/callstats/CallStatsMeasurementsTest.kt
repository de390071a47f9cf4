/*
 * Tests CallStatsMeasurements without a meeting. It covers the pre-call network quality test
 * between two local peers, parsing of WebRTC stats reports, and video freeze detection from packet
 * counts. Every test shares one coroutine scope on a single-thread executor, and a listener built
 * as a reflective proxy that records only freeze callbacks into freezes. JUnit builds a fresh
 * instance for each test method, so freezes starts empty every time.
 */
package com.mireto.realtimekit.internal.callstats

import callstats.models.ConnectivityData
import callstats.models.ConnectivityStatus
import callstats.models.InboundVideoRtp
import callstats.models.OverallConsumerStatsValue
import callstats.observers.CallStatsListener
import callstats.observers.IceServerList
import com.evtavia.webrtckmp.RtcStats
import com.evtavia.webrtckmp.RtcStatsReport
import com.mireto.media.webrtc.consumer.ConsumerId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import logging.Logger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.lang.reflect.Proxy
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** The rules call stats rests on: the pre-call network test, stats parsing and freeze detection. */
class CallStatsMeasurementsTest {
    private val logger = object : Logger {
        override fun log(content: String) {}
    }

    /** Records the freeze changes; every other callback does nothing. */
    private val freezes = mutableListOf<String>()
    /**
     * Implements every CallStatsListener method. Methods ending in FrozenChanged record their name
     * and first two arguments; every call returns null.
     */
    private val listener = Proxy.newProxyInstance(
        CallStatsListener::class.java.classLoader, arrayOf(CallStatsListener::class.java),
    ) { _, method, args ->
        if (method.name.endsWith("FrozenChanged")) freezes.add("${method.name}:${args[0]}:${args[1]}")
        null
    } as CallStatsListener

    private val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    /**
     * The SupervisorJob keeps one failing child from cancelling the scope for the rest.
     */
    private val scope = CoroutineScope(dispatcher + SupervisorJob())
    private val measurements = CallStatsMeasurements(listener, scope, logger)

    @Test
    fun networkQualityTestRunsConnectivityAndThroughputBetweenTwoLocalPeers() {
        // The latch is released by whichever of the three callbacks fires. outcome then holds the
        // data, the message or the exception.
        val latch = CountDownLatch(1)
        var outcome: Any? = null
        val observer = object : IceServerList {
            override fun onTestSuccess(data: Any) { outcome = data; latch.countDown() }
            override fun onTestFailed(message: String, connectivity: ConnectivityStatus?) { outcome = message; latch.countDown() }
            override fun onTestException(e: Exception) { outcome = e; latch.countDown() }
        }
        // An empty server list falls back to the built-in TURN servers.
        scope.launch { measurements.getNetworkQuality(emptyList(), observer) }
        // The test waits at most 30 seconds for any outcome.
        assertTrue("the test ends", latch.await(30, TimeUnit.SECONDS))
        // If the test reported a message or an exception instead, this cast fails the test.
        val data = outcome as ConnectivityData
        // All three connectivity checks must pass.
        assertEquals(ConnectivityStatus(true, true, true), data.connectivityStatus)
        assertTrue("throughput in kbit/s", data.throughput > 0)
        // The stand-in's nominated candidate pair reports a 20 ms round trip.
        assertEquals(20L, data.rtt)
    }

    /**
     * Builds a stat with timestamp 0 whose members come from the given pairs.
     */
    private fun stat(type: String, id: String, vararg members: Pair<String, Any>) = RtcStats(0, type, id, mapOf(*members))

    @Test
    fun parseKeepsTheLargestRemoteRoundTripAndFlagsStreamsItCannotPlace() {
        // The report maps each stat id to its stat.
        val report = RtcStatsReport(0, listOf(
            stat("transport", "T1", "dtlsState" to "connected", "iceRole" to "controlling", "roundTripTime" to 0.5),
            stat("candidate-pair", "CP1", "nominated" to "true", "currentRoundTripTime" to 0.04, "availableOutgoingBitrate" to 900_000.0),
            stat("remote-inbound-rtp", "R1", "localId" to "OT1", "roundTripTime" to 0.12, "totalRoundTripTime" to 1.2),
            stat("remote-inbound-rtp", "R2", "localId" to "OT2", "roundTripTime" to 0.30, "totalRoundTripTime" to 3.0),
            // An outbound stream no producer was registered for.
            stat("outbound-rtp", "OT1", "mediaType" to "audio", "bytesSent" to 10),
            stat("codec", "C1", "mimeType" to "audio/opus"),
        ).associateBy { it.id })
        // Lists the stat types to read and the producer id. No producer was registered for OT1.
        val parsed = measurements.parseRTCReport(listOf(report), listOf("transport", "candidate-pair", "outbound-rtp", "remote-inbound-rtp"), "producer-1")
        val transport = parsed.transport!!
        // Of the two remote-inbound round trips, 0.12 and 0.30, the larger wins, along with its
        // total of 3.0. The transport's own 0.5 and the candidate pair's 0.04 are not used.
        assertEquals(0.30, transport.roundTripTime!!, 0.0)
        assertEquals(3.0, transport.totalRoundTripTime!!, 0.0)
        // The available bitrate is taken from the nominated candidate pair.
        assertEquals(900_000.0, transport.availableOutgoingBitrate!!, 0.0)
        // OT1 has no registered producer, so the map is flagged stale and stays empty.
        assertTrue(parsed.staleProducerStreamMap)
        assertTrue(parsed.producerStreamMapView.isEmpty())
        // Both remote-inbound stats are kept.
        assertEquals(2, parsed.remoteInboundRtpView.size)
        assertNotNull(parsed.candidatePair)
    }

    @Test
    fun aVideoStreamWhosePacketCountStopsIsFrozenUntilItMovesAgain() {
        val totals = OverallConsumerStatsValue(0.0, 0.0)
        // Only packetsReceived is set; every other field is null.
        fun received(packets: Double) = InboundVideoRtp(
            framesDecoded = null, keyFramesDecoded = null, framesReceived = null, decoderImplementation = null,
            frameHeight = null, frameWidth = null, droppedFrames = null, frameRateMean = null, framesDropped = null,
            framesPerSecond = null, firCount = null, bytesReceived = null, packetsReceived = packets, packetsLost = null,
            jitter = null, nackCount = null,
        )
        val id = ConsumerId("consumer-1")
        // The samples run 120, 120, 135, 150. The repeated 120 pauses the stream, 135 resumes it,
        // and 150 changes nothing further.
        measurements.onRecvTransportCreated(id, totals, received(120.0))
        measurements.onRecvTransportCreated(id, totals, received(120.0))
        measurements.onRecvTransportCreated(id, totals, received(135.0))
        measurements.onRecvTransportCreated(id, totals, received(150.0))
        // Exactly two callbacks, each with the change and the consumer id.
        assertEquals(listOf("onVideoFrozenChanged:pause:consumer-1", "onVideoFrozenChanged:resume:consumer-1"), freezes)
    }
}
