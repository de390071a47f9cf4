/*
 * Times spans between startTimer and endTimer calls that share an id, in wall-clock milliseconds.
 * Open traces sit in one list guarded by a lock. A repeated start keeps the first start time.
 * Ending a trace logs its duration through RtkLogger.debug, then removes the trace.
 */
package com.mireto.realtimekit.observability

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.datetime.Clock

internal class RtkTracer : EventLogger {
    private val traces: ArrayList<RtkTrace> = ArrayList()
    private val lock = ReentrantLock()

    private fun now(): Long = Clock.System.now().toEpochMilliseconds()

    // Starts a trace for the id unless one is already running.
    override fun startTimer(id: String) {
        lock.withLock {
            val trace: RtkTrace? =
                traces.find {
                    it.id == id
                }

            if (trace == null) {
                traces.add(RtkTrace(id, now()))
            }
        }
    }

    // Ends the running trace for the id, logs its duration and drops it.
    override fun endTimer(id: String) {
        lock.withLock {
            val trace =
                traces.find {
                    it.id == id
                } ?: return@withLock

            trace.endedAt = now()
            // For example, a start at 1000 and an end at 1250 logs a duration of 250.
            val duration = trace.endedAt - trace.startedAt

            RtkLogger.debug(
                "Tracer::${trace.id} took $duration",
                mapOf(
                    "traceId" to trace.id,
                    "traceTimeTaken" to duration.toString(),
                ),
            )

            traces.removeAll {
                it.id == id
            }
        }
    }

    /**
     * Returns the backing list itself, read without taking the lock.
     */
    override fun getLogs(): List<RtkTrace> = traces
}
