// Stand-in for WebRTC native media (the repackaged org.webrtc Java API, realtimekit.org.webrtc): the
// native library cannot load here. A plain stand-in that lets the SDK code run; no media engine behind it.
package realtimekit.org.webrtc.audio;

import android.content.Context;

/**
 * Keeps its settings; records nothing. A test can feed captured samples through
 * deliverRecordedSamples, which go to the SamplesReadyCallback as the native recorder would.
 */
public class JavaAudioDeviceModule {
    public static class AudioSamples {
        private final int audioFormat;
        private final int channelCount;
        private final int sampleRate;
        private final byte[] data;

        public AudioSamples(int audioFormat, int channelCount, int sampleRate, byte[] data) {
            this.audioFormat = audioFormat;
            this.channelCount = channelCount;
            this.sampleRate = sampleRate;
            this.data = data;
        }

        public int getAudioFormat() {
            return audioFormat;
        }

        public int getChannelCount() {
            return channelCount;
        }

        public int getSampleRate() {
            return sampleRate;
        }

        public byte[] getData() {
            return data;
        }
    }

    public interface SamplesReadyCallback {
        void onWebRtcAudioRecordSamplesReady(AudioSamples samples);
    }

    private final Builder settings;

    private JavaAudioDeviceModule(Builder settings) {
        this.settings = settings;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public void deliverRecordedSamples(AudioSamples samples) {
        if (settings.samplesReadyCallback != null) {
            settings.samplesReadyCallback.onWebRtcAudioRecordSamplesReady(samples);
        }
    }

    /**
     * Returns the requested setting as is; WebRTC turns it off at build time when the device has
     * no built-in echo canceller, a check this stub never makes.
     */
    public boolean isHardwareAcousticEchoCancelerUsed() {
        return settings.useHardwareAcousticEchoCanceler;
    }

    /**
     * An empty body here; WebRTC's release frees the native audio device module.
     */
    public void release() {
    }

    public static class Builder {
        private final Context context;
        private boolean useHardwareAcousticEchoCanceler;
        private boolean useHardwareNoiseSuppressor;
        private SamplesReadyCallback samplesReadyCallback;
        private int audioSource;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setUseHardwareAcousticEchoCanceler(boolean use) {
            this.useHardwareAcousticEchoCanceler = use;
            return this;
        }

        public Builder setUseHardwareNoiseSuppressor(boolean use) {
            this.useHardwareNoiseSuppressor = use;
            return this;
        }

        public Builder setSamplesReadyCallback(SamplesReadyCallback callback) {
            this.samplesReadyCallback = callback;
            return this;
        }

        public Builder setAudioSource(int audioSource) {
            this.audioSource = audioSource;
            return this;
        }

        public JavaAudioDeviceModule createAudioDeviceModule() {
            return new JavaAudioDeviceModule(this);
        }
    }
}
