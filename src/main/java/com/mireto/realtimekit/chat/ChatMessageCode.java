/*
 * Enumerates chat message kinds, each with a fixed integer code equal to its declaration position,
 * and exposes the constants as a Kotlin EnumEntries list.
 */
package com.mireto.realtimekit.chat;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import annotations.NonNull;

public enum ChatMessageCode {
    TEXT(0),
    IMAGE(1),
    FILE(2);

    private static final EnumEntries<ChatMessageCode> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int code;

    ChatMessageCode(int code) {
        this.code = code;
    }

    @NonNull
    public static EnumEntries<ChatMessageCode> getEntries() {
        return ENTRIES;
    }

    public final int getCode() {
        return code;
    }
}
