/*
 * Defines the four livestream states and their lowercase string forms. toMap and fromString
 * convert between them, and any unknown text becomes IDLE.
 */
package com.mireto.realtimekit.livestream

enum class LivestreamState {
  IDLE,
  STARTING,
  STREAMING,
  STOPPING;

  fun toMap(): Map<String, String?> {
    val state = when (this) {
      STARTING -> "starting"
      STREAMING -> "streaming"
      STOPPING -> "stopping"
      IDLE -> "idle"
    }
    return hashMapOf("state" to state)
  }

  companion object {
    /**
     * "idle" and any unrecognised text, including other casings, all map to IDLE.
     */
    fun fromString(stage: String): LivestreamState = when (stage) {
      "starting" -> STARTING
      "streaming" -> STREAMING
      "stopping" -> STOPPING
      else -> IDLE
    }
  }
}
