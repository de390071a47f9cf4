package com.mireto.realtimekit.platform;

import kotlinx.serialization.json.h0_2;

import pe.l_2;

public interface WebBridgeListener {

    void onMessage(@l_2 h0_2 message);

    /**
     * Carries no reason or code; listeners learn only that the bridge closed.
     */
    void onClose();
}
