/*
 * Enumerates plugin socket commands, storing for each a packed id built by SocketIdEncoder.packIds
 * from the shared group value 2 and the constant's index, so every id lies in 131072..131084.
 */
package com.mireto.realtimekit.plugins.socketservice;

import com.mireto.realtimekit.socket.socketservice.SocketIdEncoder;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import annotations.NonNull;

public enum PluginSocketCommand {
    GET_PLUGINS(0),
    ADD_PLUGIN(1),
    ENABLE_PLUGIN_FOR_ROOM(2),
    DISABLE_PLUGIN_FOR_PEERS(3),
    ENABLE_PLUGIN_FOR_PEERS(4),
    DISABLE_PLUGIN_FOR_ROOM(5),
    REMOVE_PLUGIN(6),
    CUSTOM_PLUGIN_EVENT_TO_ROOM(7),
    CUSTOM_PLUGIN_EVENT_TO_PEERS(8),
    STORE_INSERT_KEYS(9),
    STORE_GET_KEYS(10),
    STORE_DELETE_KEYS(11),
    STORE_DELETE(12);

    private static final EnumEntries<PluginSocketCommand> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final int id;
    /**
     * Group part shared by every constant; with index 7, CUSTOM_PLUGIN_EVENT_TO_ROOM gets (2 <<
     * 16) + 7 = 131079.
     */
    private final int rawId = 2;

    PluginSocketCommand(int index) {
        this.id = SocketIdEncoder.INSTANCE.packIds(this.rawId, index);
    }

    @NonNull
    public static EnumEntries<PluginSocketCommand> getEntries() {
        return $ENTRIES;
    }

    public final int getId() {
        return this.id;
    }
}
