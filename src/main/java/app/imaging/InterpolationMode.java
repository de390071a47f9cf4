/*
 * Four interpolation choices, each carrying a fixed int code from 0 to 3 that matches its
 * declaration order.
 */
package app.imaging;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import annotations.NonNull;

public enum InterpolationMode {
    NONE(0),
    LINEAR(1),
    BILINEAR(2),
    BOX(3);

    /**
     * Built once from values(), so getEntries returns the same shared list on every call.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(InterpolationMode.values());

    private final int value;

    InterpolationMode(int value) {
        this.value = value;
    }

    @NonNull
    public static EnumEntries<InterpolationMode> getEntries() {
        return ENTRIES;
    }

    public final int getValue() {
        return this.value;
    }
}
