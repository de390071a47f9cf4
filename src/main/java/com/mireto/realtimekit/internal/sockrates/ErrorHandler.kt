package com.mireto.realtimekit.internal.sockrates

import com.mireto.realtimekit.proto.ProtoMessage

/**
 * Receives what a [WebSocketClient] sees, always on the main thread. Every callback does nothing
 * unless overridden.
 */
interface ErrorHandler {
    fun onConnected(client: WebSocketClient) {}

    fun onMessage(origin: WebSocketClient, message: ProtoMessage) {}

    fun onEvent(origin: WebSocketClient, attribute: Attribute) {}

    fun onError(client: WebSocketClient, error: Exception) {}

    fun onClosed(client: WebSocketClient, code: Short, reason: String) {}

    fun onStateChanged(client: WebSocketClient, newState: ConnectionState) {}
}
