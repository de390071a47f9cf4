/*
 * Forwards one remote producer to the SFU handler, wrapped in a single-element list because
 * handleNewConsumer takes a list of producers.
 */
package com.mireto.realtimekit.media

import com.mireto.media.webrtc.producer.ProducerInfo

/**
 * Handle producer creation from remote peer.
 */
internal class PeerProducerCreateContinuation(
    private val controller: MediaRoomController,
    private val producer: ProducerInfo,
) {
    suspend fun invoke() {
        controller.sfuHandler.handleNewConsumer(listOf(producer))
    }
}
