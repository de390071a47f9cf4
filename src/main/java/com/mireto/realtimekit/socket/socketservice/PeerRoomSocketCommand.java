/*
 * Enumerates peer and room socket commands as SocketCommandId values; each id comes from
 * SocketIdEncoder.packIds with a group part of zero, so it equals the constant's index and stays
 * below the plugin, poll and preset ranges (groups 2, 3 and 5).
 */
package com.mireto.realtimekit.socket.socketservice;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PeerRoomSocketCommand implements SocketCommandId {
    GET_PEER_INFO(0),
    UPDATE_PEER_INFO(1),
    GET_ROOM_PEERS_INFO(2),
    JOIN_ROOM(3),
    LEAVE_ROOM(4),
    GET_ROOM_INFO(5),
    UPDATE_ROOM_INFO(6),
    CLOSE_ROOM(7),
    STARTED(8),
    STOPPED(9),
    ERRORED(10),
    GET_STAGE_PEERS(11),
    GET_STAGE_REQUESTS(12),
    REQUEST_STAGE_ACCESS(13),
    CANCEL_STAGE_REQUEST(14),
    GRANT_STAGE_REQUEST(15),
    DENY_STAGE_REQUEST(16),
    ROOM_PEER_COUNT(17),
    JOIN_STAGE(18),
    LEAVE_STAGE(19),
    /**
     * Indices skip 20 to 27 and 32, so this constant is ordinal 20 but id 28; resolve commands by
     * getId.
     */
    GET_ALL_ADDED_PARTICIPANTS(28),
    BROADCAST_MESSAGE(29),
    KICK(30),
    KICK_ALL(31),
    GET_WAITING_ROOM_REQUESTS(33),
    ACCEPT_WAITING_ROOM_REQUESTS(34),
    WAITING_ROOM_REQUEST_ACCEPTED(35),
    DENY_WAITING_ROOM_REQUESTS(36),
    WAITING_ROOM_REQUEST_REJECTED(37),
    PEER_STAGE_STATUS_UPDATE(38),
    BROADCAST_TO_PEERS(39),
    RECORDING_STARTED(40),
    RECORDING_STOPPED(41),
    RECORDING_PAUSED(42),
    GET_ROOM_STAGE_STATE(43);

    /**
     * Built once at class initialization; getEntries returns this same instance on each call.
     */
    private static final EnumEntries<PeerRoomSocketCommand> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final int id;
    private int rawId;

    /**
     * Example: KICK(30) gives packIds(0, 30) = 30.
     */
    PeerRoomSocketCommand(int index) {
        // rawId is never assigned, so the group part of the id stays 0
        this.id = SocketIdEncoder.INSTANCE.packIds(this.rawId, index);
    }

    @annotations.NonNull
    public static EnumEntries<PeerRoomSocketCommand> getEntries() {
        return $ENTRIES;
    }

    @Override
    public int getId() {
        return this.id;
    }
}
