package com.mireto.realtimekit.recording

import com.mireto.realtimekit.events.RegistrableListener

interface RecordingListener : RegistrableListener {
    /**
     * Called when the recording state changes.
     * @param oldState The old recording state
     * @param newState The new recording state
     */
    fun onStateChanged(oldState: RecordingState, newState: RecordingState) {
    }
}
