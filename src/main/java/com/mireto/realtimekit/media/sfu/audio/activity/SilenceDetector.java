/*
 * Decides from one float sample buffer whether the audio counts as silent.
 */
package com.mireto.realtimekit.media.sfu.audio.activity;

import annotations.NonNull;

public interface SilenceDetector {

    boolean isSilent(@NonNull float[] audio);

}
