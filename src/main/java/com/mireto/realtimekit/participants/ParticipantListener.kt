/*
 * Callbacks for one participant's join, leave, audio, video, screen-share and pin changes. Each
 * method has an empty default body, so implementers override only the events they need.
 */
package com.mireto.realtimekit.participants

import com.mireto.realtimekit.RtkMeetingParticipant

/**
 * Listener for state changes of a single participant.
 */
interface ParticipantListener {
    fun onJoined(participant: RtkMeetingParticipant) = Unit
    fun onLeft(participant: RtkMeetingParticipant) = Unit
    fun onAudioChanged(participant: RtkMeetingParticipant, enabled: Boolean) = Unit
    fun onVideoChanged(participant: RtkMeetingParticipant, enabled: Boolean) = Unit
    fun onScreenShareChanged(participant: RtkMeetingParticipant, enabled: Boolean) = Unit
    fun onPinned(participant: RtkMeetingParticipant) = Unit
    fun onUnpinned(participant: RtkMeetingParticipant) = Unit
}
