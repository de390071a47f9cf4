// Stand-in for WebRTC native media (the repackaged org.webrtc Java API, realtimekit.org.webrtc): the
// native library cannot load here. A plain stand-in that lets the SDK code run; no media engine behind it.
package realtimekit.org.webrtc;

import java.nio.ByteBuffer;

public interface AudioTrackSink {
    void onData(ByteBuffer audioData, int bitsPerSample, int sampleRate, int numberOfChannels,
                int numberOfFrames, long captureTimestampNs);
}
