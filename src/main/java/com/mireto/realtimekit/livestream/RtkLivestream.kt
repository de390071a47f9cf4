package com.mireto.realtimekit.livestream

import com.mireto.realtimekit.controllers.MeetingComponents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RtkLivestream(private val controller: MeetingComponents) {
    /**
     * A dispatcher limited to one task at a time runs launched calls one at a time in call order, so a start followed
     * by stop reaches the controller in that order.
     */
    private val scope = CoroutineScope(Dispatchers.IO.limitedParallelism(1))

    /**
     * Read from the controller on every access, never cached here.
     */
    val state: LivestreamState
        get() = controller.livestream.getStatus().state

    val playbackUrl: String?
        get() = controller.livestream.getStatus().playbackUrl

    /**
     * Start livestream
     */
    fun start() {
        scope.launch {
            controller.livestream.start()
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
