package com.mireto.realtimekit.media

/**
 * Handles the media room termination broadcast.
 */
internal class MediaRoomTerminationContinuation(
    private val controller: MediaRoomController,
) {
    suspend fun invoke() {
        // Holds no state of its own; waits until terminateRoom returns.
        controller.terminateRoom()
    }
}
