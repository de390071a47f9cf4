/*
 * Declares the local media operations a backend offers: creating audio and video tracks, exposing
 * their streams and video size, stopping, resuming and switching the camera, and returning a
 * screenshare track paired with its stream. Every getter may return null, so callers must handle
 * an absent track or stream. A nested helper forwards switchCamera calls that mark omitted
 * arguments in a bit mask.
 */
package com.mireto.realtimekit.media;

import com.evtavia.webrtckmp.AudioStreamTrack;
import com.evtavia.webrtckmp.MediaStream;
import com.evtavia.webrtckmp.VideoStreamTrack;

import kotlin.Pair;

import annotations.NonNull;
import annotations.Nullable;

public interface CameraController {

    @Nullable
    AudioStreamTrack createAudioTrack();

    @Nullable
    VideoStreamTrack getVideoTrack();

    void dispose();

    void resumeVideo();

    @Nullable
    Integer getVideoHeight();

    void setPlatform(@NonNull String platform);

    @Nullable
    MediaStream getVideoStream();

    @Nullable
    Integer getVideoWidth();

    @Nullable
    Pair<VideoStreamTrack, MediaStream> getScreenshareStream();

    void onCameraClosed();

    @Nullable
    MediaStream getAudioStream();

    @Nullable
    VideoStreamTrack createVideoTrack();

    void stopAudio();

    void stopVideo();

    void switchCamera(@Nullable String cameraId);

    final class CameraControllerDefaults {
        /**
         * A non-null handler throws before the mask is read; otherwise the cameraId, nulled if bit
         * 0 is set, goes straight to the controller.
         */
        public static void switchCamera(CameraController controller, String cameraId, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: switchCamera");
            }
            // If bit 0 of mask is set, cameraId was omitted and null is passed on.
            if ((mask & 1) != 0) {
                cameraId = null;
            }
            controller.switchCamera(cameraId);
        }
    }
}
