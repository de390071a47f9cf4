/*
 * Holds one snapshot of connection state for the consuming and producing media transports, each a
 * SessionState plus a reconnected flag.
 */
package com.mireto.realtimekit.meta

class MediaConnectionState(
    val consuming: TransportConnectionState,
    val producing: TransportConnectionState,
) {

    class TransportConnectionState(
        val state: SessionState = SessionState.NEW,
        val reconnected: Boolean = false,
    ) {
        override fun toString(): String {
            return "TransportConnectionState(state=$state, reconnected=$reconnected)"
        }
    }

    companion object {
        /**
         * Gives both transports SessionState.NEW and reconnected false, which MetaController
         * returns when no media provider is bound.
         */
        fun createDefault(): MediaConnectionState {
            return MediaConnectionState(
                consuming = TransportConnectionState(),
                producing = TransportConnectionState(),
            )
        }
    }

    override fun toString(): String {
        return "MediaConnectionState(consuming=$consuming, producing=$producing)"
    }
}
