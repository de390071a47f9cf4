package com.mireto.realtimekit.platform

import com.evtavia.webrtckmp.AudioStreamTrack
import com.evtavia.webrtckmp.MediaDevices
import com.evtavia.webrtckmp.MediaStream
import com.evtavia.webrtckmp.MediaStreamTrackState
import com.evtavia.webrtckmp.VideoStreamTrack
import android.util.Log
import kotlinx.coroutines.runBlocking

/**
 * The local media of this device: the camera, microphone and screen streams the SFU client
 * produces, taken from MediaDevices. One device, so one instance serves every meeting.
 */
internal object LocalMedia {
    private var context: Any? = null
    // A stream is reused only while its tracks are live: a class's closed producers end them.
    private var camera: MediaStream? = null
        get() = field?.takeIf { s -> s.tracks.none { it.state is MediaStreamTrackState.Ended } }
    private var mic: MediaStream? = null
        get() = field?.takeIf { s -> s.tracks.none { it.state is MediaStreamTrackState.Ended } }
    private var screen: MediaStream? = null
    private val pending = mutableListOf<() -> Unit>()

    fun initialize(context: Any?) {
        this.context = context
        pending.toList().forEach { it() }
        pending.clear()
    }

    // Runs the block now when initialized, otherwise once initialize is called.
    fun setOnReady(block: () -> Unit) {
        if (context != null) block() else pending.add(block)
    }

    fun createVideoTrack(): VideoStreamTrack? = videoTrack()?.videoTracks?.firstOrNull()

    fun createAudioTrack(): AudioStreamTrack? = audioSource()?.audioTracks?.firstOrNull()

    fun audioSource(): MediaStream? {
        if (mic == null) mic = open("microphone") { MediaDevices.getUserMedia { audio() } }
        return mic
    }

    /** The camera stream, opened on first use and again once its track has ended. */
    fun videoTrack(): MediaStream? {
        if (camera == null) camera = open("camera") { MediaDevices.getUserMedia { video() } }
        return camera
    }

    fun screenVideoSource(): MediaStream? {
        if (screen == null) screen = open("screen") { MediaDevices.getDisplayMedia() }
        return screen
    }

    /** The screen track and its stream, or null when capture was not allowed. */
    fun getScreenShareMedia(): Pair<VideoStreamTrack, MediaStream>? {
        screen = null
        val stream = screenVideoSource() ?: return null
        return stream.videoTracks.firstOrNull()?.let { it to stream }
    }

    fun audioTrack(): AudioStreamTrack? = mic?.audioTracks?.firstOrNull()

    fun peerConnection(): VideoStreamTrack? = camera?.videoTracks?.firstOrNull()

    /** Capture width of the camera track, 0 without one. */
    fun resolution(): Int = peerConnection()?.width ?: 0

    fun switchCamera(deviceId: String?) {
        val track = peerConnection() ?: return
        runBlocking { track.switchCamera(deviceId) }
    }

    private fun open(name: String, block: suspend () -> MediaStream): MediaStream? =
        try {
            runBlocking { block() }
        } catch (e: Exception) {
            Log.w("LocalMedia", "cannot open $name: ${e.message}")
            null
        }
}
