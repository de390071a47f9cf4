/*
 * Four socket states declared in the order CONNECTING, OPEN, CLOSING, CLOSED, which ordinal()
 * follows; the static block wraps values() once into a shared EnumEntries list.
 */
package com.mireto.realtimekit.internal.sockrates;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import annotations.NonNull;

public enum SocketState {
    CONNECTING,
    OPEN,
    CLOSING,
    CLOSED;
    private static final EnumEntries ENTRIES;

    @NonNull
    public static EnumEntries<SocketState> getEntries() {
        return ENTRIES;
    }

    static {
        EnumEntries entries;
        entries = EnumEntriesKt.enumEntries(values());
        ENTRIES = entries;
    }
}
