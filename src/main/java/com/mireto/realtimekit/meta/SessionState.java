/*
 * Lists six session states, with DISCONNECTED declared before CONNECTED, which sets their
 * ordinals, and caches them once as Kotlin entries.
 */
package com.mireto.realtimekit.meta;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import annotations.NonNull;

public enum SessionState {
    NEW,
    CONNECTING,
    RECONNECTING,
    DISCONNECTED,
    CONNECTED,
    FAILED;

    @NonNull
    public static EnumEntries<SessionState> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries<SessionState> ENTRIES = EnumEntriesKt.enumEntries(values());
}
