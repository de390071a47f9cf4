/*
 * Manages one device's camera, microphone and screen-capture media for the CameraController
 * interface, caching a stream and a track of each kind in mutable fields. Track getters go through
 * the stream getters. These reuse a cached stream while its first track is live; otherwise they
 * block the calling thread with runBlocking until a new capture request finishes. Stop, resume and
 * switch calls act only on the cached tracks, so they do nothing until createVideoTrack,
 * getVideoTrack or createAudioTrack has filled them. The platform string set through setPlatform
 * decides which capture constraints are sent.
 */
package com.mireto.realtimekit.media

import com.mireto.realtimekit.observability.RtkLogger
import com.evtavia.webrtckmp.AudioStreamTrack
import com.evtavia.webrtckmp.FacingMode
import com.evtavia.webrtckmp.MediaDevices
import com.evtavia.webrtckmp.MediaStream
import com.evtavia.webrtckmp.MediaStreamTrackState
import com.evtavia.webrtckmp.VideoStreamTrack
import kotlinx.coroutines.runBlocking
import realtimekit.org.webrtc.EglBase
import realtimekit.org.webrtc.VideoProcessor

open class CommonMediaUtilsImpl(
    base: EglBase? = null,
    processor: VideoProcessor? = null,
) : CameraController {

    private var audioTrack: AudioStreamTrack? = null

    private var videoTrack: VideoStreamTrack? = null

    private var videoStream: MediaStream? = null

    private var audioStream: MediaStream? = null

    private var screenShareStream: MediaStream? = null

    /**
     * Chooses the facing mode of the next camera capture: true requests FacingMode.User, false
     * requests Environment.
     */
    private var frontCamera = true

    /**
     * Compared exactly against "iOS". Any other value, including this default, gets the 640x480 at
     * 30 fps constraints.
     */
    private var platform: String = "android"

    /**
     * Runs on every construction, before any capture call, passing the optional EglBase and
     * VideoProcessor through to WebRtcInitializer.
     */
    init {
        WebRtcInitializer.initialize(base, processor)
    }

    override fun stopAudio() {
        // Disables the track without releasing it. Disabling does not end a WebRTC track, so
        // getAudioStream still finds it live and reuses the same stream.
        audioTrack?.enabled = false
        RtkLogger.warn("RealtimeKitCommonMediaUtils | audio stopped")
    }

    override fun createAudioTrack(): AudioStreamTrack? {
        RtkLogger.warn("RealtimeKitCommonMediaUtils::createAudioTrack")
        // Overwrites the cached track with the first audio track of the returned stream. The
        // result is null when capture failed and no stream was cached.
        audioTrack = this.getAudioStream()?.audioTracks?.firstOrNull()
        return audioTrack
    }

    override fun getVideoTrack(): VideoStreamTrack? {
        // Returns the cached track unless it has ended. Otherwise it calls createVideoTrack, which
        // may still reuse the cached stream if that stream's first track is live.
        if (videoTrack != null && (videoTrack!!.state !is MediaStreamTrackState.Ended)) return videoTrack

        return createVideoTrack()
    }

    override fun dispose() {
        // An exception from any step skips the remaining releases. The stream fields are still
        // cleared below either way.
        try {
            stopVideo()
            stopAudio()
            videoStream?.release()
            audioStream?.release()
            screenShareStream?.release()
        } catch (e: Exception) {
            RtkLogger.warnWithException("RealtimeKitCommonMediaUtils | dispose mediaStream release failed", e)
        }
        // With the stream fields null, the next getAudioStream or getVideoStream call captures a
        // new stream.
        audioStream = null
        videoStream = null
        screenShareStream = null
        RtkLogger.warn("RealtimeKitCommonMediaUtils | audio/video streams disposed")
    }

    override fun resumeVideo() {
        videoTrack?.enabled = true
        RtkLogger.verbose("RealtimeKitCommonMediaUtils | video resumed")
    }

    override fun getVideoHeight(): Int? {
        if (platform == "iOS") {
            return null
        } else {
            return 480
        }
    }

    override fun setPlatform(platform: String) {
        this.platform = platform
    }

    override fun getVideoStream(): MediaStream? {
        // Reuse the existing stream while its first video track is live
        val hasStream = videoStream?.videoTracks?.firstOrNull()?.state is MediaStreamTrackState.Live
        if(hasStream) {
            RtkLogger.verbose("RealtimeKitCommonMediaUtils::getVideoStream::getUserMedia::stream_exists")
        }else{
            RtkLogger.verbose("RealtimeKitCommonMediaUtils::getVideoStream::getUserMedia")
            // Capture is attempted only when enumerateDevices reports at least one device. With
            // none, the current videoStream is returned unchanged, which may be null or a stream
            // whose track has ended.
            if(runBlocking { MediaDevices.enumerateDevices().isNotEmpty() }) {
                runBlocking {
                    try {    videoStream = MediaDevices.getUserMedia() {
                        video() {
                            facingMode(if (frontCamera) FacingMode.User else FacingMode.Environment)
                            // Width comes from getVideoWidth and height from getVideoHeight, so
                            // non-iOS platforms request 640x480 at 30 fps; on iOS no size or frame
                            // rate constraint is sent.
                            getVideoWidth()?.let { width(it) }
                            getVideoHeight()?.let { height(it) }

                            if (platform != "iOS")
                                frameRate(30.0)

                        }
                    }
                        RtkLogger.verbose("RealtimeKitCommonMediaUtils::getVideoStream::getUserMedia::success")
                    }
                    catch (e: Exception) {
                        RtkLogger.errorWithException("RealtimeKitCommonMediaUtils::getVideoStream::getUserMedia::error", e)
                    }
                }
            }
        }
        return videoStream
    }

    override fun getVideoWidth(): Int? {
        return if (platform == "iOS") {
            null
        } else {
            640
        }
    }

    override fun getScreenshareStream(): Pair<VideoStreamTrack?, MediaStream>? {
        RtkLogger.verbose("RealtimeKitCommonMediaUtils::getScreenshareStream")
        try {
            // Blocks until capture finishes. The pair holds the stream's first video track, or
            // null if it has none, and the stream itself. Any exception makes the method return
            // null.
            screenShareStream = runBlocking { MediaDevices.getDisplayMedia() }
            RtkLogger.warn("RealtimeKitCommonMediaUtils::getScreenshareStream::gotScreenShareMediaStream")
            return Pair(screenShareStream!!.videoTracks.firstOrNull(), screenShareStream!!)
        } catch (e: Exception) {
            RtkLogger.errorWithException("RealtimeKitCommonMediaUtils::getScreenshareStream::getUserMedia::error", e)
        }
        return null
    }

    override fun onCameraClosed() {
        // Drops only the track reference, so the next getVideoTrack call goes through
        // createVideoTrack.
        videoTrack = null
    }

    override fun getAudioStream(): MediaStream? {
        // If stream exists and audio tracks are present
        // and the track state is live, reuse it
        val hasStream = audioStream?.audioTracks?.firstOrNull()?.state is MediaStreamTrackState.Live
        if (hasStream) {
            RtkLogger.verbose("RealtimeKitCommonMediaUtils::getAudioStream::stream_exists")
        } else {
            RtkLogger.verbose("RealtimeKitCommonMediaUtils::getAudioStream::getUserMedia")
            // Unlike getVideoStream, there is no device enumeration check before requesting the
            // microphone.
            runBlocking {
                try {
                    audioStream = MediaDevices.getUserMedia {
                        audio(true)
                    }
                    RtkLogger.verbose("RealtimeKitCommonMediaUtils::getAudioStream::getUserMedia::success")
                } catch (e: Exception) {
                    RtkLogger.errorWithException("RealtimeKitCommonMediaUtils::getAudioStream::getUserMedia::error", e)
                }
            }
        }
        return audioStream
    }


    override fun createVideoTrack(): VideoStreamTrack? {
        RtkLogger.warn("RealtimeKitCommonMediaUtils::createVideoTrack")
        videoTrack = this.getVideoStream()?.videoTracks?.firstOrNull()
        return videoTrack
    }

    override fun stopVideo() {
        videoTrack?.enabled = false
        RtkLogger.warn("RealtimeKitCommonMediaUtils | video stopped")
    }

    override fun switchCamera(cameraId: String?) {
        runBlocking {
            // Skipped when no track is cached or the track is disabled, for example after
            // stopVideo. In that case frontCamera stays unchanged.
            if (videoTrack == null || !videoTrack!!.enabled) {
                RtkLogger.warn("RealtimeKitCommonMediaUtils | switchCamera | video track is not enabled, not switching camera")
                return@runBlocking
            }

            RtkLogger.warn("RealtimeKitCommonMediaUtils | switchCamera | switching camera")
            videoTrack?.switchCamera(cameraId)
            // Flipped after every switch that passes the check above, so a later recapture in
            // getVideoStream requests the facing mode the track was switched to.
            frontCamera = !frontCamera
        }
    }
}
