/*
 * Lists four connection states, with a Kotlin entries list kept for iteration.
 */
package com.mireto.realtimekit.meta;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import annotations.NonNull;

public enum ConnectionState {
    CONNECTED,
    DISCONNECTED,
    RECONNECTING,
    FAILED;

    @NonNull
    public static EnumEntries<ConnectionState> getEntries() {
        return ENTRIES;
    }

    /**
     * Built once from values(), so getEntries returns the same list on each call.
     */
    private static final EnumEntries<ConnectionState> ENTRIES = EnumEntriesKt.enumEntries(values());
}
