package com.mireto.realtimekit.media

/**
 * Handle peer producer close event.
 */
internal class PeerProducerCloseContinuation(
    private val producerId: String?,
    private val controller: MediaRoomController,
) {
    suspend fun invoke(): Unit? {
        // A null id skips the close and returns null; otherwise this returns Unit.
        if (producerId == null) return null
        // The consumer of that producer is the one closed.
        val consumer = controller.sfuHandler.consumers.values.find { it.producerId == producerId } ?: return null
        controller.sfuHandler.closeConsumer(consumer.id, null)
        return Unit
    }
}
