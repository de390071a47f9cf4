package com.mireto.realtimekit.network;

import pe.l_2;

public final class NetworkConstants {

    /**
     * Both constants are private, so no code outside this class can read them directly.
     */
    @l_2
    private static final String SDK_VERSION = "0.5.0";
    @l_2
    private static final String CLIENT_TYPE = "CLIENT_APP";
}
