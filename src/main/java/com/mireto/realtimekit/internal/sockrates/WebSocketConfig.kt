package com.mireto.realtimekit.internal.sockrates

/**
 * Settings of a [WebSocketClient]. Times are in milliseconds; the server pings well within
 * [pingTimeout], so a longer silence means the connection is gone.
 */
data class WebSocketConfig(
    val pingEnabled: Boolean = true,
    val pingTimeout: Long = 30_000L,
    val requestTimeout: Long = 10_000L,
    val reconnectEnabled: Boolean = true,
    val reconnectOnError: Boolean = true,
    val maxAttempts: Int = 5,
)
