/*
 * Declares room connection and waitlist callbacks, each defaulting to a no-op so implementers
 * override only the events they need.
 */
package com.mireto.realtimekit.events

import codec.model.WebSocketJoinRoomModel

interface RoomEventListener: EventListener {
    fun onConnected() = Unit
    fun onDisconnected() = Unit
    fun onRoomLeft() = Unit
    fun onWebSocketJoinRoom(webSocketJoinRoomModel: WebSocketJoinRoomModel) = Unit
    fun onReconnecting() = Unit
    fun onRoomJoined() = Unit
    fun onMeetingEnded() = Unit
    fun onError() = Unit
    fun onWaitlistEntryAccepted() = Unit
    fun onWaitlistEntryRejected() = Unit
}
