/*
 * Lists four log levels in the order Info, Error, Debug, Warn, which sets their ordinals, with
 * entries cached once.
 */
package com.mireto.realtimekit.observability;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import annotations.NonNull;

public enum LogLevel2 {
    Info,
    Error,
    Debug,
    Warn;

    @NonNull
    public static EnumEntries<LogLevel2> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries<LogLevel2> ENTRIES = EnumEntriesKt.enumEntries(values());
}
