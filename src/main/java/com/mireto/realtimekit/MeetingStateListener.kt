package com.mireto.realtimekit

import com.mireto.realtimekit.events.RegistrableListener
import com.mireto.realtimekit.meta.MediaConnectionUpdate
import com.mireto.realtimekit.meta.SocketConnectionState

/**
 * Both callbacks have empty default bodies, so an implementer overrides only the ones it needs.
 */
interface MeetingStateListener : RegistrableListener {
    /**
     * This function is called when the state of the socket connection changes.
     *
     * @param newState The new state of the socket connection.
     */
    fun onStateChanged(newState: SocketConnectionState) {
    }

    /**
     * This function is called when the meeting meta is updated.
     *
     * @param update MediaConnectionUpdate
     */
    fun onMetaUpdated(update: MediaConnectionUpdate) {
    }
}
