/*
 * Exposes audio as a Kotlin flow of float sample buffers, and publishes the 16-bit PCM full-scale
 * constant.
 */
package com.mireto.realtimekit.media.sfu.audio.activity;

import annotations.NonNull;

public interface AudioSampleSource {

    @NonNull
    kotlinx.coroutines.flow.Flow<float[]> getAudioSamples();

    @SuppressWarnings("unused")
    final class Companion {

        // Full-scale value of 16-bit PCM samples
        public static final float SCALE = 32768.0f;

        static final AudioSampleSource.Companion INSTANCE = new AudioSampleSource.Companion();

        private Companion() {

        }
    }

    /**
     * Copies Companion.SCALE so implementers can read the constant without naming the holder
     * class.
     */
    float SCALE = Companion.SCALE;

    @NonNull
    Companion COMPANION = Companion.INSTANCE;
}
