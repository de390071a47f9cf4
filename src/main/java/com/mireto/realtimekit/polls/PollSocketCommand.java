/*
 * Enumerates poll socket commands, each with an id packed by SocketIdEncoder.packIds from group 3
 * and its index.
 */
package com.mireto.realtimekit.polls;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import com.mireto.realtimekit.socket.socketservice.SocketIdEncoder;

public enum PollSocketCommand {
    CREATE_POLL(0),
    GET_POLLS(1),
    VOTE_POLL(2),
    UPDATE_POLL(3);

    private static final EnumEntries<PollSocketCommand> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final int id;
    /**
     * Group value: VOTE_POLL gets (3 << 16) + 2 = 196610, and the four ids span 196608..196611.
     */
    private final int rawId = 3;

    PollSocketCommand(int index) {
        this.id = SocketIdEncoder.INSTANCE.packIds(this.rawId, index);
    }

    @annotations.NonNull
    public static EnumEntries<PollSocketCommand> getEntries() {
        return $ENTRIES;
    }

    public final int getId() {
        return this.id;
    }
}
