/*
 * Holds a socket's state, whether it reconnected, and the reconnection attempt count.
 */
package com.mireto.realtimekit.meta

class SocketConnectionState(
    val socketState: ConnectionState,
    val reconnected: Boolean,
    val reconnectionAttempt: Int
) {
    /**
     * Computed once at construction: for example, FAILED with attempt 2 gives true, while FAILED
     * with attempt 0 gives false.
     */
    val reconnectable: Boolean =
        (socketState == ConnectionState.FAILED) && reconnectionAttempt > 0

    override fun toString(): String {
        return "SocketConnectionState(socketState=$socketState, reconnected=$reconnected, reconnectionAttempt=$reconnectionAttempt)"
    }
}
