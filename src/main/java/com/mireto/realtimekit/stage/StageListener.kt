package com.mireto.realtimekit.stage

import com.mireto.realtimekit.events.RegistrableListener
import com.mireto.realtimekit.participants.RtkRemoteParticipant

/**
 * Instances are registered through StageManager, whose emitter is the stage controller. Every
 * callback has an empty default body, so an implementation overrides only the events it needs and
 * ignores the rest.
 */
interface StageListener : RegistrableListener {
    /**
     * Triggered when the local participant enters the stage
     */
    fun onStageEntered() {}
    /**
     * Triggered when the local participant leaves the stage
     */
    fun onStageLeft() {}

    /**
     * This callback is fired when the stage updated.
     */
    fun onStageUpdated() {}

    /**
     * Triggered when the list of users waiting to join the stage has changed.
     */
    fun onAccessRequestsUpdated(accessRequests: List<RtkRemoteParticipant>) {}

    /**
     * This callback is fired when the local stage status changed.
     * @param oldStatus The old stage status
     * @param newStatus The new (current) stage status
     */
    fun onStageStatusChanged(oldStatus: StageStatus, newStatus: StageStatus) {}

    /**
     * This callback is fired when the stage participant status changed
     *
     * @param participant the stage participant
     * @param oldStatus The old stage status
     * @param newStatus The new (current) stage status
     */
    fun onParticipantStatusChanged(
        participant: RtkRemoteParticipant,
        oldStatus: StageStatus,
        newStatus: StageStatus,
    ) {}

    /**
     * This callback is fired when a new remote participant joins the stage
     * @param participant The remote participant joining the stage
     */
    fun onParticipantAdded(participant: RtkRemoteParticipant) {}
}
