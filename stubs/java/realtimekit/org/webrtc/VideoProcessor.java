// Stand-in for WebRTC native media (the repackaged org.webrtc Java API, realtimekit.org.webrtc): the
// native library cannot load here. A plain stand-in that lets the SDK code run; no media engine behind it.
package realtimekit.org.webrtc;

/** Sits between a capturer and its sink; frames pass through onFrameCaptured. */
public interface VideoProcessor {
    default void onCapturerStarted(boolean success) {
    }

    default void onCapturerStopped() {
    }

    default void onFrameCaptured(VideoFrame frame) {
    }

    default void setSink(VideoSink sink) {
    }
}
