/*
 * Callback that receives a ProtoMessage with an int sequence number and a WebSocketClient that may
 * be null.
 */
package com.mireto.realtimekit.internal.sockrates;

import com.mireto.realtimekit.proto.ProtoMessage;

import annotations.NonNull;
import annotations.Nullable;

public interface SocketRatesListener {
    void onMessage(@Nullable WebSocketClient webSocketClient, int seq, @NonNull ProtoMessage protoMessage);
}
