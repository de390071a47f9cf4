/*
 * Fixed transport close-reason strings, shared as public constants.
 */
package com.mireto.media.webrtc.transport;

import annotations.NonNull;

public final class CloseReasons {

    @NonNull
    public static final String TRANSPORT_CLOSED = "transport closed";

    @NonNull
    public static final String DISCONNECTION_CLEANUP = "disconnection cleanup";
}
