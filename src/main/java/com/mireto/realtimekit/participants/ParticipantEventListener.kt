package com.mireto.realtimekit.participants

import com.mireto.realtimekit.ParticipantIdentity
import com.mireto.realtimekit.events.RegistrableListener

/**
 * Listener for participant lifecycle events.
 */
interface ParticipantEventListener : RegistrableListener {
    /** Called when a new participant joins the meeting. */
    fun onPeerJoined(participant: RtkRemoteParticipant) = Unit

    /** Called when a participant leaves the meeting. */
    fun onParticipantLeft(participant: RtkRemoteParticipant) = Unit

    /**
     * Called when the set of active participants changes.
     */
    fun onActiveParticipantsChanged(active: List<RtkRemoteParticipant>) = Unit

    /**
     * Called when the full participant list changes (all joins/leaves).
     */
    fun onAllParticipantsChanged(allParticipants: List<ParticipantIdentity>) = Unit

    /** Called when the pinned participant changes. */
    fun onPinned(participant: RtkRemoteParticipant) = Unit

    /**
     * Called when a custom event received from other participants in the room.
     */
    fun onCustomEvent(type: String, payload: Map<String, Any?>) = Unit

    /**
     * Called when a participant's audio state changes.
     */
    fun onAudioStateChanged(participant: RtkRemoteParticipant, isEnabled: Boolean) = Unit

    /**
     * Called when a participant's video state changes.
     */
    fun onVideoStateChanged(participant: RtkRemoteParticipant, isEnabled: Boolean) = Unit

    /**
     * Called when a participant's screen-share video state changes.
     */
    fun onScreenShareChanged(participant: RtkRemoteParticipant, isEnabled: Boolean) = Unit

    /**
     * Called when the active speaker changes.
     */
    fun onSpeakerChanged(speaker: RtkRemoteParticipant?) = Unit

    /**
     * Called when a participant's details change.
     */
    fun onParticipantUpdated(participant: RtkRemoteParticipant) = Unit

    /**
     * Called when the participants collection changes.
     */
    fun onParticipantsChanged(participants: RtkParticipants) = Unit
}
