package com.mireto.realtimekit.chat

/**
 * At most [messages] chat messages per window of [interval] seconds.
 */
data class RateLimitConfig(
    val messages: Int,
    val interval: Long,
)
