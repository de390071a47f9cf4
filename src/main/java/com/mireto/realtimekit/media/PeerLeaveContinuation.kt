/*
 * When a peer leaves, its id is handed to the SFU handler's cleanupConsumers, and nothing else is
 * updated here.
 */
package com.mireto.realtimekit.media

/**
 * Handle peer leaving event.
 */
internal class PeerLeaveContinuation(
    private val controller: MediaRoomController,
    private val peerId: String,
) {
    suspend fun invoke() {
        controller.sfuHandler.cleanupConsumers(peerId)
    }
}
