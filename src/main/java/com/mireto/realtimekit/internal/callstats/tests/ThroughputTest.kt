package com.mireto.realtimekit.internal.callstats.tests

import com.evtavia.webrtckmp.RtcConfiguration
import callstats.models.DataThroughputTestResults
import kotlinx.coroutines.CoroutineScope
import logging.Logger

/**
 * Measures how fast data crosses a data channel between two local peers over the given ICE
 * configuration. Once the channel opens, pc1 sends [CHUNK_COUNT] chunks of [CHUNK_SIZE] bytes and
 * then [END_MARKER]; pc2 counts what arrives and, on the marker, completes the test with a
 * [DataThroughputTestResults]: the throughput in kbit/s (bits received per millisecond since the
 * first send), rtt = the selected candidate pair's current round trip time in ms, and backendRtt =
 * the round trip of the data path (twice the first chunk's travel time) in ms.
 */
internal class ThroughputTest(
    rtcConfig: RtcConfiguration,
    done: suspend (Any) -> Unit,
    failed: suspend (String) -> Unit,
    coroutineScope: CoroutineScope,
    private val logger: Logger,
) : CallTest(rtcConfig, allowAll, done, failed, "throughput", coroutineScope, logger) {

    private var startedAtNs = 0L
    private var firstChunkAtNs = 0L
    private var bytesReceived = 0L

    override val onDataChannel1Open: () -> Unit = {
        logger.info("Throughput test: sending ${CHUNK_COUNT * CHUNK_SIZE} bytes")
        val chunk = ByteArray(CHUNK_SIZE) { (it % 251).toByte() }
        startedAtNs = System.nanoTime()
        repeat(CHUNK_COUNT) { ch1.send(chunk) }
        ch1.send(END_MARKER.encodeToByteArray())
    }

    override val onMessageDC2: suspend (ByteArray) -> Unit = { bytes ->
        if (bytes.size == END_MARKER.length && bytes.decodeToString() == END_MARKER) {
            val elapsedMs = maxOf(1L, (System.nanoTime() - startedAtNs) / 1_000_000)
            val backendRtt = if (firstChunkAtNs == 0L) 0L else 2 * (firstChunkAtNs - startedAtNs) / 1_000_000
            val result = DataThroughputTestResults(candidatePairRtt(), backendRtt, bytesReceived * 8 / elapsedMs)
            logger.info("Throughput test done: $result")
            complete(result)
        } else {
            if (firstChunkAtNs == 0L) firstChunkAtNs = System.nanoTime()
            bytesReceived += bytes.size
        }
    }

    /** currentRoundTripTime (seconds) of pc1's nominated candidate pair, in ms; 0 when none is reported. */
    private suspend fun candidatePairRtt(): Long {
        val pair = pc1.getStats().stats.values.firstOrNull { stat ->
            stat.type == "candidate-pair" && stat.members["nominated"].toString() == "true"
        } ?: return 0L
        val seconds = pair.members["currentRoundTripTime"].toString().toDoubleOrNull() ?: return 0L
        return (seconds * 1000).toLong()
    }

    private companion object {
        const val CHUNK_SIZE = 16 * 1024
        const val CHUNK_COUNT = 64
        const val END_MARKER = "throughput-test-end"
    }
}
