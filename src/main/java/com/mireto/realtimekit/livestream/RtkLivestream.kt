package com.mireto.realtimekit.livestream

import com.mireto.realtimekit.controllers.MeetingComponents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext

class RtkLivestream(private val controller: MeetingComponents) {
    /**
     * A single-thread context runs launched calls one at a time in call order, so a start followed
     * by stop reaches the controller in that order.
     */
    private val scope = CoroutineScope(newSingleThreadContext("RealtimeKitLivestream"))

    /**
     * Read from the controller on every access, never cached here.
     */
    val state: LivestreamState
        get() = controller.livestream.status.state

    val playbackUrl: String?
        get() = controller.livestream.status.playbackUrl

    /**
     * Start livestream
     */
    fun start() {
        scope.launch {
            // Starting is done through resume on the controller.
            controller.livestream.resume()
        }
    }

    /**
     * Stop livestream
     */
    fun stop() {
        scope.launch {
            controller.livestream.stop()
        }
    }

    private fun doNothing() {}
}
