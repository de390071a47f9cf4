/*
 * Applies a remote producer's paused flag to the matching local consumer through the SFU handler.
 * Only producerState.paused is read, and the other state fields are ignored.
 */
package com.mireto.realtimekit.media

import com.mireto.media.webrtc.consumer.Consumer
import media.ProducerState

/**
 * Handle consumer toggle state change.
 */
internal class PeerProducerToggleConsumerContinuation(
    private val controller: MediaRoomController,
    private val consumer: Consumer,
    private val producerState: ProducerState,
) {
    suspend fun invoke() {
        controller.sfuHandler.toggleConsumer(consumer, producerState.paused)
    }
}
