/*
 * Reduces a float sample buffer to one numeric audio level.
 */
package com.mireto.realtimekit.media.sfu.audio.activity;

import annotations.NonNull;

public interface AudioLevelMeter {

    double measureLevel(@NonNull float[] audio);
}
