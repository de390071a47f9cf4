package com.mireto.realtimekit.participants

/**
 * A peer ID paired with its priority.
 */
data class PeerWithPriority(
    val peerId: String,
    val priority: Int
)
