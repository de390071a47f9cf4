/*
 * Stores one timed span; endedAt stays -1 until the span is ended.
 */
package com.mireto.realtimekit.observability

internal data class RtkTrace(
    val id: String,
    val startedAt: Long,
    var endedAt: Long = -1,
    var isProcessed: Boolean = false,
)
