package com.mireto.media.webrtc.transport;

import annotations.NonNull;

/**
 * Shared reason texts; editing one changes every place that passes or compares it.
 */
public final class d_2 {

    @NonNull
    public static final String a = "transport closed";

    @NonNull
    public static final String b = "disconnection cleanup";
}
