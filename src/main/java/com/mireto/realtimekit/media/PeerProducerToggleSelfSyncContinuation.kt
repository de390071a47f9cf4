/*
 * Handles a self producer toggle by asking the self controller to sync its media state.
 */
package com.mireto.realtimekit.media

/**
 * Handle self producer toggle (sync).
 */
internal class PeerProducerToggleSelfSyncContinuation(
    private val controller: MediaRoomController,
) {
    suspend fun invoke() {
        controller.roomContext.selfController.syncMediaState()
    }
}
