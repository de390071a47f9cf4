/*
 * Enumerates three permission states (allowed, not allowed, or still open to a request), and
 * getEntries returns a cached list of all three.
 */
package com.mireto.realtimekit.media;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import annotations.NonNull;

public enum PermissionStatus {
    ALLOWED,
    NOT_ALLOWED,
    CAN_REQUEST;

    private static final EnumEntries<PermissionStatus> entries = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries<PermissionStatus> getEntries() {
        return entries;
    }
}
