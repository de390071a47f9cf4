/*
 * The two stream directions, sending and receiving, also exposed as a Kotlin entries list.
 */
package com.mireto.media.webrtc.device;

import annotations.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StreamDirection {
    SEND,
    RECV;

    /**
     * Built once from values(), so h returns this same list on every call.
     */
    private static final EnumEntries E = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<StreamDirection> h() {
        return E;
    }
}
