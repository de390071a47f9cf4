package com.mireto.realtimekit.participants

/**
 * Represents a batched grid update with explicit activations and deactivations
 */
data class GridTransition(
    val activations: Set<String>,      // Peers entering the grid
    val deactivations: Set<String>     // Peers leaving the grid
)
