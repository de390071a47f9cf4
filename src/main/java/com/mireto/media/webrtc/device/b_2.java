package com.mireto.media.webrtc.device;

import annotations.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum b_2 {
    SEND,
    RECV;

    /**
     * Built once from values(), so every call to h returns the same list in declaration order:
     * SEND, then RECV.
     */
    private static final EnumEntries E = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<b_2> h() {
        return E;
    }
}
