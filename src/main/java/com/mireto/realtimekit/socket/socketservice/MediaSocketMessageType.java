/*
 * Enumerates media socket message types with raw integer ids taken as given, not packed by
 * SocketIdEncoder; getId returns the id, and getEntries returns the list of all constants built
 * once at class initialization.
 */
package com.mireto.realtimekit.socket.socketservice;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MediaSocketMessageType {
    UNKNOWN(0),
    CREATE_WEBRTC_TRANSPORT(1),
    PRODUCE(2),
    CONSUME(3),
    TOGGLE_PRODUCER(4),
    TOGGLE_CONSUMER(5),
    CLOSE_PRODUCER(6),
    CLOSE_CONSUMER(7),
    /**
     * Ids jump here from 7 to 16 and leave further gaps later, so JOIN_ROOM is ordinal 8 but id
     * 16; look types up by getId, not ordinal().
     */
    JOIN_ROOM(16),
    LEAVE_ROOM(17),
    SELECTED_PEER(18),
    GLOBAL_PIN_PEER(19),
    SELF_JOIN_COMPLETE(20),
    PEER_JOINED_BROADCAST(25),
    PEER_LEAVE_BROADCAST(26),
    PEER_PRODUCER_CREATE_BROADCAST(27),
    PEER_PRODUCER_TOGGLE_BROADCAST(28),
    PEER_PRODUCER_CLOSE_BROADCAST(29),
    GLOBAL_PEER_PIN_BROADCAST(30),
    RECORDING_STARTED_BROADCAST(31),
    RECORDING_STOPPED_BROADCAST(32),
    MEDIA_ROOM_TERMINATION_BROADCAST(36),
    SELECTED_PEER_DIFF(40),
    RENEGOTIATE_SESSION_DESCRIPTION(50),
    KICK_PEER(90),
    KICK_ALL(91),
    HOST_CONTROL_PEER(93),
    HOST_CONTROL_ALL_PEERS(94),
    AUDIO_ACTIVITY(100);

    private static final EnumEntries<MediaSocketMessageType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final int id;

    MediaSocketMessageType(int id) {
        this.id = id;
    }

    @annotations.NonNull
    public static EnumEntries<MediaSocketMessageType> getEntries() {
        return $ENTRIES;
    }

    public final int getId() {
        return this.id;
    }
}
