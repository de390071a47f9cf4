/*
 * Enumerates two aspect-preserving ways to scale video: fit the whole frame inside the view, or
 * fill the view. getEntries lists both.
 */
package com.mireto.realtimekit.media;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import annotations.NonNull;

public enum VideoScaleMode {
    SCALE_ASPECT_FIT,
    SCALE_ASPECT_FILL;

    private static final EnumEntries<VideoScaleMode> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<VideoScaleMode> getEntries() {
        return entries;
    }
}
