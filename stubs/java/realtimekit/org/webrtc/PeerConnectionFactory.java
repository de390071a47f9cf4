// Stand-in for WebRTC native media (the repackaged org.webrtc Java API, realtimekit.org.webrtc): the
// native library cannot load here. A plain stand-in that lets the SDK code run; no media engine behind it.
package realtimekit.org.webrtc;

import android.content.Context;

import realtimekit.org.webrtc.audio.JavaAudioDeviceModule;

/** Keeps the options the SDK sets up; builds no native factory. */
public class PeerConnectionFactory {
    private final JavaAudioDeviceModule audioDeviceModule;
    private final VideoProcessor videoProcessor;

    PeerConnectionFactory(JavaAudioDeviceModule audioDeviceModule, VideoProcessor videoProcessor) {
        this.audioDeviceModule = audioDeviceModule;
        this.videoProcessor = videoProcessor;
    }

    public JavaAudioDeviceModule getAudioDeviceModule() {
        return audioDeviceModule;
    }

    public VideoProcessor getVideoProcessor() {
        return videoProcessor;
    }

    /**
     * Only records the application context and, when a logger was given, injects it; WebRTC's own
     * initialize also loads and initialises the native library, which this stub never does.
     */
    public static void initialize(InitializationOptions options) {
        ApplicationContextProvider.initialize(options.applicationContext);
        if (options.loggable != null) {
            Logging.injectLoggable(options.loggable, options.loggableSeverity);
        }
    }

    public static class InitializationOptions {
        final Context applicationContext;
        final Loggable loggable;
        final Logging.Severity loggableSeverity;

        private InitializationOptions(Context applicationContext, Loggable loggable, Logging.Severity severity) {
            this.applicationContext = applicationContext;
            this.loggable = loggable;
            this.loggableSeverity = severity;
        }

        public static Builder builder(Context applicationContext) {
            return new Builder(applicationContext);
        }

        public static class Builder {
            private final Context applicationContext;
            private Loggable loggable;
            private Logging.Severity loggableSeverity = Logging.Severity.LS_NONE;

            Builder(Context applicationContext) {
                this.applicationContext = applicationContext;
            }

            public Builder setInjectableLogger(Loggable loggable, Logging.Severity severity) {
                this.loggable = loggable;
                this.loggableSeverity = severity;
                return this;
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions(applicationContext, loggable, loggableSeverity);
            }
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private JavaAudioDeviceModule audioDeviceModule;
        private VideoProcessor videoProcessor;

        public Builder setAudioDeviceModule(JavaAudioDeviceModule audioDeviceModule) {
            this.audioDeviceModule = audioDeviceModule;
            return this;
        }

        public Builder setVideoProcessor(VideoProcessor videoProcessor) {
            this.videoProcessor = videoProcessor;
            return this;
        }

        /**
         * WebRTC throws IllegalStateException here when initialize was not called first; this stub
         * checks nothing and builds no native factory.
         */
        public PeerConnectionFactory createPeerConnectionFactory() {
            return new PeerConnectionFactory(audioDeviceModule, videoProcessor);
        }
    }
}
