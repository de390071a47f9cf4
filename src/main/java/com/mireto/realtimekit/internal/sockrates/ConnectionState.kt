package com.mireto.realtimekit.internal.sockrates

/**
 * States of the signalling websocket as [WebSocketClient] reports them to its [ErrorHandler].
 */
sealed class ConnectionState {
    object Connecting : ConnectionState()

    /** The session is open and the room can be joined over it. */
    object JoinedState : ConnectionState()

    object ConnectFailed : ConnectionState()

    object Error : ConnectionState()

    /** Reconnection has started after the session was lost. */
    object Retrying : ConnectionState()

    data class Reconnecting(val attempt: Int) : ConnectionState()

    data class ReconnectFailed(val attempt: Int) : ConnectionState()

    object Reconnected : ConnectionState()

    /** Every reconnection attempt failed. */
    object Disconnected : ConnectionState()

    data class Closed(val code: Short, val reason: String) : ConnectionState()
}
