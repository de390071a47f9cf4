/*
 * Enumerates recording phases and converts them to and from lowercase stage strings.
 */
package com.mireto.realtimekit.recording

enum class RecordingState {
    IDLE,
    STARTING,
    RECORDING,
    PAUSED,
    STOPPING;

    fun toMap(): Map<String, String> = hashMapOf("state" to name.lowercase())

    companion object {
        // Matching is case-sensitive, and any other string, including "idle", falls through to
        // IDLE.
        fun fromStage(stage: String): RecordingState = when (stage) {
            "starting" -> STARTING
            "recording" -> RECORDING
            "paused" -> PAUSED
            "stopping" -> STOPPING
            else -> IDLE
        }
    }
}
