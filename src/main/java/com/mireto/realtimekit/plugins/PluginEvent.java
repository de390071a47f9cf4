/*
 * Lists plugin events, each holding a fixed integer id that getId returns; the ids are used as
 * given, not packed by SocketIdEncoder, and run from 14 to 24 with 21 skipped.
 */
package com.mireto.realtimekit.plugins;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import annotations.NonNull;

public enum PluginEvent {
    /**
     * Ordinal and id differ: GET_PEER is ordinal 0 but id 14.
     */
    GET_PEER(14),
    GET_PEERS(15),
    CHAT_MESSAGE(16),
    GET_ROOM_NAME(17),
    GET_DISPLAY_TITLE(18),
    GET_PLUGIN_INITIATOR(19),
    CUSTOM_PLUGIN_EVENT_TO_PARENT(20),
    PEER_JOINED(22),
    PEER_LEFT(23),
    SEND_DATA(24);

    private static final EnumEntries<PluginEvent> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final int id;

    PluginEvent(int id) {
        this.id = id;
    }

    @NonNull
    public static EnumEntries<PluginEvent> getEntries() {
        return $ENTRIES;
    }

    public final int getId() {
        return this.id;
    }
}
