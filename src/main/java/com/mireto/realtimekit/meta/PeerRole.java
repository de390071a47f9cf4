/*
 * Names the two roles a peer can take, consuming or producing, with entries cached once from
 * values().
 */
package com.mireto.realtimekit.meta;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import annotations.NonNull;

public enum PeerRole {
    CONSUMING,
    PRODUCING;

    @NonNull
    public static EnumEntries<PeerRole> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries<PeerRole> ENTRIES = EnumEntriesKt.enumEntries(values());
}
