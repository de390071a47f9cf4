/*
 * Closes the wrapped producer with a fixed reason, suspending until close returns.
 */
package com.mireto.realtimekit.media.sfu

import com.mireto.media.webrtc.producer.Producer

internal class RemoveProducerHandler(private val producer: Producer) {
    internal suspend operator fun invoke() {
        producer.close("manually closed")
    }
}
