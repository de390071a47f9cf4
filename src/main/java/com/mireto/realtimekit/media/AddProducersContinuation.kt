package com.mireto.realtimekit.media

import com.mireto.media.webrtc.producer.ProducerInfo

/**
 * Hands the producers collected while joining to the SFU handler.
 */
internal class AddProducersContinuation(
    private val controller: MediaRoomController,
    private val producers: List<ProducerInfo>,
) {
    suspend fun invoke() {
        // The whole collected list goes over in one call, even when empty.
        controller.sfuHandler.handleNewConsumer(producers)
    }
}
