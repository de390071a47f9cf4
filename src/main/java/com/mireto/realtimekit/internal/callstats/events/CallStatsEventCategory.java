/*
 * Two categories, major and minor, for call-stats events; the static block wraps values() once
 * into a shared EnumEntries list for getEntries.
 */
package com.mireto.realtimekit.internal.callstats.events;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import annotations.NonNull;

public enum CallStatsEventCategory {
    MAJOR_EVENT,
    MINOR_EVENT;
    private static final EnumEntries ENTRIES;

    @NonNull
    public static EnumEntries<CallStatsEventCategory> getEntries() {
        return ENTRIES;
    }

    static {
        EnumEntries entries;
        entries = EnumEntriesKt.enumEntries(values());
        ENTRIES = entries;
    }
}
