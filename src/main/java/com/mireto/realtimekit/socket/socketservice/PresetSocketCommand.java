/*
 * Enumerates preset socket commands as SocketCommandId values whose ids are packed from group 5
 * and the index.
 */
package com.mireto.realtimekit.socket.socketservice;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PresetSocketCommand implements SocketCommandId {
    GET_USER_PRESET(0),
    UPDATE_USER_PRESET(1);

    private static final EnumEntries<PresetSocketCommand> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final int id;
    /**
     * Group value: GET_USER_PRESET gets (5 << 16) + 0 = 327680, and UPDATE_USER_PRESET gets
     * 327681.
     */
    private final int rawId = 5;

    PresetSocketCommand(int index) {
        this.id = SocketIdEncoder.INSTANCE.packIds(this.rawId, index);
    }

    @annotations.NonNull
    public static EnumEntries<PresetSocketCommand> getEntries() {
        return $ENTRIES;
    }

    @Override
    public int getId() {
        return this.id;
    }
}
