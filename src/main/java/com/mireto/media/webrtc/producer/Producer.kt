/*
 * Sends one local track through its engine under localId and keeps the pause and close state of
 * that send. pause, resume and replaceTrack keep the track's enabled flag equal to !paused. With
 * zeroRtpOnPause they also clear the engine's track while paused and hand it back on resume. After
 * close, pause and resume return at once and replaceTrack throws. events keeps its last value, so
 * a collector that subscribes after close still gets the close event.
 */
package com.mireto.media.webrtc.producer

import com.evtavia.webrtckmp.MediaStreamTrack
import com.evtavia.webrtckmp.RtcStatsReport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import logging.Logger
import webrtc.events.WebRtcAction
import webrtc.events.WebRtcActionEvent

/**
 * A local track being sent. Pausing disables the track (or, with zeroRtpOnPause, detaches it from
 * the sender); close stops it and emits JoinAction on events, which marks it closed.
 */
class Producer(
    private val data: ProducerData,
    private val scope: CoroutineScope,
    private val logger: Logger,
) {
    val id: ProducerId = data.id
    val localId: String = data.localId
    val appData: Map<String, Any?> = data.appData
    var track: MediaStreamTrack = data.track
        private set
    val kind: String = data.track.kind.name.lowercase()
    val events = MutableSharedFlow<WebRtcActionEvent>(replay = 1)

    private var closed = false
    private var paused = data.paused

    fun eventFlow(): Flow<WebRtcActionEvent> = events

    fun isClosed(): Boolean = closed

    fun isPaused(): Boolean = paused

    suspend fun pause() {
        if (closed) return
        paused = true
        track.enabled = false
        // The track is cleared from the engine but stays in track, so resume can pass the same
        // object back.
        if (data.zeroRtpOnPause) data.engine.replaceTrack(localId, null)
    }

    suspend fun resume() {
        if (closed) return
        paused = false
        track.enabled = true
        if (data.zeroRtpOnPause) data.engine.replaceTrack(localId, track)
    }

    suspend fun replaceTrack(newTrack: MediaStreamTrack) {
        if (closed) throw IllegalStateException("closed")
        // The old track is stopped only if it is a different object, so passing the current track
        // again keeps it running.
        if (data.stopTracks && newTrack !== track) track.stop()
        newTrack.enabled = !paused
        // Example: paused with zeroRtpOnPause gives false || false, so the engine keeps null and
        // the new track is only stored, for resume to send. In every other case the engine gets
        // the new track now.
        if (!paused || !data.zeroRtpOnPause) data.engine.replaceTrack(localId, newTrack)
        track = newTrack
    }

    suspend fun getStats(): RtcStatsReport = data.engine.getProducerStats(localId)

    suspend fun close(reason: String) {
        if (closed) return
        // closed is set before the suspending emit below, so a second close during that emit
        // returns early.
        closed = true
        logger.info("Producer $id closed: $reason")
        if (data.stopTracks) track.stop()
        events.emit(WebRtcActionEvent(WebRtcAction.JoinAction(reason)))
    }
}
