/*
 * Resumes the consumer when enabled is true and pauses it otherwise, so each invoke makes exactly
 * one of the two calls.
 */
package com.mireto.realtimekit.media.sfu

import com.mireto.media.webrtc.consumer.Consumer

internal class ToggleConsumerTrackHandler(
    private val enabled: Boolean,
    private val consumer: Consumer
) {
    internal suspend operator fun invoke() {
        if (enabled) {
            consumer.resume()
        } else {
            consumer.pause()
        }
    }
}
