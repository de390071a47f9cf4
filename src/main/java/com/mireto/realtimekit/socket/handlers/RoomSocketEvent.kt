/*
 * Models room membership changes: a peer joining with its details, or leaving by id.
 */
package com.mireto.realtimekit.socket.handlers

sealed interface RoomSocketEvent {
    data class JoinRoom(val peerInfo: RoomPeerInfo) : RoomSocketEvent
    data class LeaveRoom(val peerId: String) : RoomSocketEvent
}
