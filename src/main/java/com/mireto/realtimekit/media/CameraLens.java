/*
 * Lists camera lens kinds and gives each a display text, either directly through toString or
 * wrapped in a one-entry map under the key displayName.
 */
package com.mireto.realtimekit.media;

import java.util.HashMap;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import annotations.NonNull;

public enum CameraLens {
    ULTRA_WIDE,
    WIDE,
    NORMAL,
    TELEPHOTO,
    UNKNOWN;

    /**
     * Built once from values(), so getEntries returns the same list on every call.
     */
    private static final EnumEntries<CameraLens> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<CameraLens> getEntries() {
        return entries;
    }

    @NonNull
    public final Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("displayName", this.toString());
        return map;
    }

    @Override
    @NonNull
    public String toString() {
        // NORMAL and UNKNOWN both give an empty string, so toMap yields displayName "" for them;
        // none of the five constants reaches the default branch.
        switch (this) {
            case ULTRA_WIDE:
                return "Ultra wide angle";
            case WIDE:
                return "Wide angle";
            case TELEPHOTO:
                return "Telephoto";
            case UNKNOWN:
            case NORMAL:
                return "";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
