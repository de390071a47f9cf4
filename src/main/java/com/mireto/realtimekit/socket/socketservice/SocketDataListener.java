/*
 * Callback for socket data: a raw id, a nullable request id and nullable bytes; it may throw
 * IOException.
 */
package com.mireto.realtimekit.socket.socketservice;

import java.io.IOException;

public interface SocketDataListener {
    void onData(int rawId, @annotations.Nullable String requestId, @annotations.Nullable byte[] data) throws IOException;
}
