/*
 * Holds the SDK version and client type as private string constants.
 */
package com.mireto.realtimekit.network;

import annotations.NonNull;

public final class NetworkConstants {

    @NonNull
    private static final String SDK_VERSION = "0.5.0";
    @NonNull
    private static final String CLIENT_TYPE = "CLIENT_APP";
}
