package com.mireto.realtimekit.spotlight;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import annotations.NonNull;

/**
 * Represents the source of spotlight content in the RealtimeKit SDK.
 *
 * <ul>
 *   <li>{@link #SCREENSHARE} - The spotlight originates from a screen sharing action.</li>
 *   <li>{@link #PLUGIN} - The spotlight originates from a plugin.</li>
 * </ul>
 */
public enum SpotlightSource {
    SCREENSHARE,
    PLUGIN;

    /**
     * values() returns a new array on every call; wrapping it once here lets getEntries hand back
     * one shared list.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<SpotlightSource> getEntries() {
        return ENTRIES;
    }
}
