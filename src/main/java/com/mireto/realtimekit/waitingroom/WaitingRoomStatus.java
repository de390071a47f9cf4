package com.mireto.realtimekit.waitingroom;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import annotations.NonNull;

/**
 * Represents the various states of a participant in a waiting room.
 *
 * <ul>
 *   <li>{@link #NONE} – Participant has not joined the waiting room yet</li>
 *   <li>{@link #WAITING} – Participant is currently in the waiting room</li>
 *   <li>{@link #ACCEPTED} – Participant has been admitted to the session</li>
 *   <li>{@link #REJECTED} – Participant has been denied entry</li>
 * </ul>
 */
public enum WaitingRoomStatus {

    /** Participant has not yet joined the waiting room. */
    NONE,

    /** Participant is in the waiting room and awaiting approval. */
    WAITING,

    /** Participant has been admitted to the session. */
    ACCEPTED,

    /** Participant has been rejected from joining the session. */
    REJECTED;

    @NonNull
    public static EnumEntries<WaitingRoomStatus> getEntries() {
        return ENTRIES;
    }

    /**
     * values() returns a fresh array per call; wrapping it once gives a shared list whose order
     * follows the declarations, NONE through REJECTED.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
