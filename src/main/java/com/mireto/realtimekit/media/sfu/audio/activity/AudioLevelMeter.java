package com.mireto.realtimekit.media.sfu.audio.activity;

import pe.l_2;

/**
 * Reduces a whole float buffer to one level value; the scale of the result is up to the
 * implementation.
 */
public interface AudioLevelMeter {

    double measureLevel(@l_2 float[] audio);
}
