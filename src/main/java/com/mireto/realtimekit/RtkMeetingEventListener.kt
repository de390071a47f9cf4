/*
 * Meeting lifecycle callbacks: initialization, joining, leaving, errors, reconnection, tab changes
 * and meeting end. Every method has an empty default body, so implementers override only what they
 * need. Through MeetingStateListener it also receives socket state and meta updates.
 */
package com.mireto.realtimekit

import com.mireto.realtimekit.errors.RealtimeKitError
import com.mireto.realtimekit.spotlight.ActiveTab

interface RtkMeetingEventListener : MeetingStateListener {
    fun onSelfJoined() {
    }

    fun onSelfLeft() {
    }

    fun onMeetingInitialized(meeting: RealtimeKitClient) {
    }

    fun onMeetingInitStarted() {
    }

    fun onActiveTabChanged(meeting: RealtimeKitClient, activeTab: ActiveTab) {
    }

    fun onMeetingInitFailed(error: RealtimeKitError) {
    }

    fun onMeetingRoomJoinStarted() {
    }

    fun onMeetingRoomJoinFailed(error: RealtimeKitError) {
    }

    fun onError(error: RealtimeKitError) {
    }

    fun onReconnecting() {
    }

    fun onMeetingEnded(meeting: RealtimeKitClient) {
    }

    fun onWebinarEnded() {}
}
