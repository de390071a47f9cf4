/*
 * Shared accessor for a socket command's integer id, implemented by PeerRoomSocketCommand and
 * PresetSocketCommand.
 */
package com.mireto.realtimekit.socket.socketservice;

public interface SocketCommandId {
    int getId();
}
