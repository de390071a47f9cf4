package com.mireto.realtimekit.participants

/**
 * Represents a batched grid update with explicit activations and deactivations
 */
data class GridTransition(
    val toActivate: Set<String>,      // Peers entering the grid
    val toDeactivate: Set<String>     // Peers leaving the grid
)
