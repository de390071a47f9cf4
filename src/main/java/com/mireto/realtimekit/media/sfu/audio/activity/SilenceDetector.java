package com.mireto.realtimekit.media.sfu.audio.activity;

import pe.l_2;

public interface SilenceDetector {

    /**
     * Decides per buffer; the silence threshold belongs to the implementation, not this interface.
     */
    boolean isSilent(@l_2 float[] audio);

}
