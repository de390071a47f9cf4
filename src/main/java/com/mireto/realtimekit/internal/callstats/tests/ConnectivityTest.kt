package com.mireto.realtimekit.internal.callstats.tests

import com.evtavia.webrtckmp.IceCandidate
import com.evtavia.webrtckmp.RtcConfiguration
import callstats.models.TestResult
import kotlinx.coroutines.CoroutineScope
import logging.Logger

/**
 * Finds which kinds of ICE candidate can carry data: the greeting exchange of [CallTest] runs three
 * times over the same configuration, first keeping only host candidates, then only server
 * reflexive (STUN) ones, then only relay (TURN) ones. Host goes first: if two peers on this device
 * cannot reach each other directly, nothing else is tried and [failed] gets the reason. A STUN or
 * TURN run that fails only marks its kind as not connected; [done] then gets the three results.
 */
internal class ConnectivityTest(
    private val rtcConfig: RtcConfiguration,
    private val done: (TestResult?, TestResult?, TestResult?) -> Unit,
    private val failed: (String) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val logger: Logger,
) {
    private var timeout = 10000L
    private var hostResult: TestResult? = null
    private var stunResult: TestResult? = null

    /** Each of the three runs gets [timeout] milliseconds. */
    suspend fun startTest(timeout: Long) {
        this.timeout = timeout
        run(hostFilter, "host", { result ->
            hostResult = result as TestResult
            runStun()
        }, { reason ->
            failed(reason)
        })
    }

    private suspend fun runStun() {
        run(srflxFilter, "stun", { result ->
            stunResult = result as TestResult
            runTurn()
        }, { reason ->
            logger.warn("STUN connectivity failed: $reason")
            stunResult = TestResult(false)
            runTurn()
        })
    }

    private suspend fun runTurn() {
        run(relayFilter, "turn", { result ->
            done(hostResult, stunResult, result as TestResult)
        }, { reason ->
            logger.warn("TURN connectivity failed: $reason")
            done(hostResult, stunResult, TestResult(false))
        })
    }

    private suspend fun run(
        filter: (IceCandidate) -> Boolean,
        type: String,
        onDone: suspend (Any) -> Unit,
        onFailed: suspend (String) -> Unit,
    ) {
        logger.info("Starting $type connectivity test")
        object : CallTest(rtcConfig, filter, onDone, onFailed, "connectivity_$type", coroutineScope, logger) {}
            .startTest(timeout)
    }
}
