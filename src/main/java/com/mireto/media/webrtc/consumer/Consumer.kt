package com.mireto.media.webrtc.consumer

import com.evtavia.webrtckmp.MediaStreamTrack
import com.evtavia.webrtckmp.MediaStreamTrackKind
import com.evtavia.webrtckmp.RtcStatsReport
import com.mireto.media.MediaEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import logging.Logger
import webrtc.events.WebRtcAction
import webrtc.events.WebRtcActionEvent

/**
 * A remote track being received; its stats come from the engine's peer connection. Pausing disables the track; close stops it and emits JoinAction
 * on events, which marks it closed.
 */
open class Consumer(
    val config: ConsumerConfig,
    private val info: ConsumerInfo,
    private val scope: CoroutineScope?,
    private val logger: Logger?,
    private val engine: MediaEngine? = null,
) {
    val id: ConsumerId = config.id
    val mid: String? = info.mid
    val kind: MediaStreamTrackKind = config.kind
    val peerId: String = config.publisherId
    val producerId: String = config.producerId
    val appData: Map<String, Any?> = config.appData
    val events = MutableSharedFlow<WebRtcActionEvent>(replay = 1)

    private var closed = false
    private var paused = config.paused

    fun track(): MediaStreamTrack? = info.track

    fun isClosed(): Boolean = closed

    /** The stats of this consumer's receiver; null when it has no receiver or engine. */
    suspend fun getStats(): RtcStatsReport? {
        val receiver = info.receiver ?: return null
        return engine?.getPeerConnection()?.getStats(receiver)
    }

    fun isPaused(): Boolean = paused

    fun pause() {
        paused = true
        info.track?.enabled = false
    }

    fun resume() {
        paused = false
        info.track?.enabled = true
    }

    suspend fun close(reason: String) {
        if (closed) return
        closed = true
        logger?.info("Consumer $id closed: $reason")
        info.track?.stop()
        events.emit(WebRtcActionEvent(WebRtcAction.JoinAction(reason)))
    }
}
