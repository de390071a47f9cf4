// Stand-in for the WebRTC Kotlin wrapper (com.evtavia.webrtckmp, WebRTC native media): not served
// from Maven Central and it needs libwebrtc natives. Tracks, streams and the device access that yields them: there is no
// camera, microphone or screen behind them. A camera track hands each sink one frame of its size.
package com.evtavia.webrtckmp

import android.content.Intent
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.take
import realtimekit.org.webrtc.VideoFrame
import realtimekit.org.webrtc.VideoSink

sealed class MediaStreamTrackState {
    abstract val muted: Boolean

    data class Live(override val muted: Boolean) : MediaStreamTrackState()

    data class Ended(override val muted: Boolean) : MediaStreamTrackState()
}

abstract class MediaStreamTrack internal constructor(
    val id: String,
    val kind: MediaStreamTrackKind,
    val label: String,
) {
    var enabled: Boolean = true

    var state: MediaStreamTrackState = MediaStreamTrackState.Live(muted = false)
        private set

    internal val ended = MutableSharedFlow<Unit>(replay = 1)

    open fun stop() {
        if (state is MediaStreamTrackState.Ended) return
        state = MediaStreamTrackState.Ended(state.muted)
        ended.tryEmit(Unit)
    }

    override fun toString(): String = "${kind.name}Track(id=$id, label=$label, enabled=$enabled, state=$state)"
}

val MediaStreamTrack.readyState: MediaStreamTrackState
    get() = state

val MediaStreamTrack.onEnded: Flow<Unit>
    get() = ended.take(1)

class AudioStreamTrack internal constructor(id: String, label: String) :
    MediaStreamTrack(id, MediaStreamTrackKind.Audio, label) {
    var volume: Double = 1.0
        private set

    fun setVolume(volume: Double) {
        this.volume = volume
    }
}

class VideoStreamTrack internal constructor(
    id: String,
    label: String,
    internal var width: Int = 640,
    internal var height: Int = 480,
    internal var facingMode: FacingMode? = null,
    val isScreenCast: Boolean = false,
) : MediaStreamTrack(id, MediaStreamTrackKind.Video, label) {
    private val sinks = LinkedHashSet<VideoSink>()

    val sinkCount: Int
        @Synchronized get() = sinks.size

    @Synchronized
    fun addSink(sink: VideoSink) {
        // Adding a sink to a live, enabled track delivers one frame of the track's size, and no
        // more follow. A WebRTC video track feeds its sinks a frame for each captured image.
        if (sinks.add(sink) && enabled && state is MediaStreamTrackState.Live) {
            sink.onFrame(VideoFrame(width, height, 0, System.nanoTime()))
        }
    }

    @Synchronized
    fun removeSink(sink: VideoSink) {
        sinks.remove(sink)
    }

    /** Flips between the front and back camera, or picks the named device. */
    suspend fun switchCamera(deviceId: String? = null) {
        // Only the recorded facing mode changes; no camera is reopened. An unknown deviceId keeps
        // the current facing. Without a deviceId the facing flips, and a null facing becomes User.
        facingMode = when {
            deviceId != null -> MediaDevices.cameras.firstOrNull { it.deviceId == deviceId }
                ?.let { if (it.isFront) FacingMode.User else FacingMode.Environment } ?: facingMode
            facingMode == FacingMode.User -> FacingMode.Environment
            else -> FacingMode.User
        }
    }

    val cameraFacing: FacingMode?
        get() = facingMode

    override fun stop() {
        super.stop()
        synchronized(this) { sinks.clear() }
    }
}

typealias VideoTrack = VideoStreamTrack

class MediaStream(val id: String = UUID.randomUUID().toString()) {
    private val _tracks = mutableListOf<MediaStreamTrack>()

    val tracks: List<MediaStreamTrack> get() = _tracks.toList()
    val audioTracks: List<AudioStreamTrack> get() = _tracks.filterIsInstance<AudioStreamTrack>()
    val videoTracks: List<VideoStreamTrack> get() = _tracks.filterIsInstance<VideoStreamTrack>()

    fun addTrack(track: MediaStreamTrack) {
        if (_tracks.none { it.id == track.id }) _tracks.add(track)
    }

    fun removeTrack(track: MediaStreamTrack) {
        _tracks.remove(track)
    }

    fun release() {
        _tracks.forEach { it.stop() }
        _tracks.clear()
    }
}

class VideoTrackConstraintsBuilder internal constructor() {
    internal var facingMode: FacingMode? = null
    internal var deviceId: String? = null
    internal var width: Int? = null
    internal var height: Int? = null
    internal var frameRate: Double? = null

    fun facingMode(facingMode: FacingMode) { this.facingMode = facingMode }
    fun deviceId(deviceId: String) { this.deviceId = deviceId }
    fun width(width: Int) { this.width = width }
    fun height(height: Int) { this.height = height }
    fun frameRate(frameRate: Double) { this.frameRate = frameRate }
}

class MediaStreamConstraintsBuilder internal constructor() {
    internal var audio = false
    internal var video: VideoTrackConstraintsBuilder? = null

    fun audio(enabled: Boolean = true) { audio = enabled }

    fun video(enabled: Boolean = true) {
        video = if (enabled) VideoTrackConstraintsBuilder() else null
    }

    fun video(build: VideoTrackConstraintsBuilder.() -> Unit) {
        video = VideoTrackConstraintsBuilder().apply(build)
    }
}

/** The screen-capture consent the host activity got back from MediaProjectionManager. */
object MediaProjectionIntentHolder {
    var intent: Intent? = null
        private set

    fun update(intent: Intent?) {
        this.intent = intent
    }
}

/**
 * The devices of this stand-in: a front and a back camera and a microphone, unless a test sets
 * others. getDisplayMedia needs the screen-capture consent (MediaProjectionIntentHolder).
 */
object MediaDevices {
    var cameras: List<MediaDeviceInfo> = listOf(
        MediaDeviceInfo("camera-front", "Front camera", MediaDeviceKind.VideoInput, isFront = true),
        MediaDeviceInfo("camera-back", "Back camera", MediaDeviceKind.VideoInput, isFront = false),
    )
    var microphones: List<MediaDeviceInfo> = listOf(
        MediaDeviceInfo("microphone", "Microphone", MediaDeviceKind.AudioInput),
    )

    suspend fun enumerateDevices(): List<MediaDeviceInfo> = cameras + microphones

    suspend fun getUserMedia(streamConstraints: MediaStreamConstraintsBuilder.() -> Unit): MediaStream {
        val constraints = MediaStreamConstraintsBuilder().apply(streamConstraints)
        val stream = MediaStream()
        // No camera or microphone permission is checked here and no device opens, while capture on
        // Android needs those runtime permissions.
        if (constraints.audio) {
            val mic = microphones.firstOrNull() ?: throw IllegalStateException("NotFoundError: no microphone")
            stream.addTrack(AudioStreamTrack(UUID.randomUUID().toString(), mic.label))
        }
        constraints.video?.let { video ->
            val camera = cameras.firstOrNull { it.deviceId == video.deviceId }
                ?: cameras.firstOrNull { video.facingMode == null || it.isFront == (video.facingMode == FacingMode.User) }
                ?: throw IllegalStateException("NotFoundError: no camera")
            stream.addTrack(
                VideoStreamTrack(
                    UUID.randomUUID().toString(),
                    camera.label,
                    video.width ?: 640,
                    video.height ?: 480,
                    if (camera.isFront) FacingMode.User else FacingMode.Environment,
                ),
            )
        }
        return stream
    }

    suspend fun getDisplayMedia(): MediaStream {
        MediaProjectionIntentHolder.intent
            ?: throw IllegalStateException("NotAllowedError: no screen capture permission")
        val stream = MediaStream()
        // The screen track is always 1280 by 720 and no display is captured. Only the presence of
        // the consent intent is checked.
        stream.addTrack(VideoStreamTrack(UUID.randomUUID().toString(), "screen", 1280, 720, null, isScreenCast = true))
        return stream
    }
}
