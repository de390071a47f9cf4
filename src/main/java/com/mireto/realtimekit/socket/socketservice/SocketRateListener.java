/*
 * Callback that receives the new connection state as a non-null ConnectionState.
 */
package com.mireto.realtimekit.socket.socketservice;

import com.mireto.realtimekit.internal.sockrates.ConnectionState;

public interface SocketRateListener {
    void onConnectionStateChanged(@annotations.NonNull ConnectionState newState);
}
