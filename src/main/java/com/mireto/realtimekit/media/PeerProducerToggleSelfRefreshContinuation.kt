/*
 * Handles a toggle of this client's own producer by asking the room's self controller to refresh
 * its toggled media.
 */
package com.mireto.realtimekit.media

/**
 * Handle self producer toggle (refresh).
 */
internal class PeerProducerToggleSelfRefreshContinuation(
    private val controller: MediaRoomController,
) {
    suspend fun invoke() {
        controller.roomContext.selfController.refreshToggledMedia()
    }
}
