package com.mireto.media.webrtc.consumer

/**
 * A consumer whose track has not come (yet); failed marks one whose wait timed out, and
 * MediaTransport.retryFailedConsumerCreationTasks takes such requests back.
 */
class ConsumerRequest(config: ConsumerConfig) : Consumer(config, ConsumerInfo(null, null, null, null), null, null) {
    var failed: Boolean = false
}
