/*
 * Declares the contract for managing remote participants: peer IDs and counts, the active video
 * grid chosen by requested IDs or by priorities, video and screen-share views, stage status,
 * paging, pinning, layout and per-participant listeners. Grid updates come in a suspending form
 * that takes requested IDs and a non-suspending form that takes priorities. Both default
 * isStageActive to false.
 */
package com.mireto.realtimekit.participants

import com.mireto.realtimekit.ParticipantIdentity
import com.mireto.realtimekit.RtkMeetingParticipant
import com.mireto.realtimekit.platform.VideoView
import com.mireto.realtimekit.stage.StageStatus
import com.evtavia.webrtckmp.VideoStreamTrack
import codec.model.WebSocketJoinRoomModel
import codec.model.WebSocketRoomStateModel

/**
 * Manages remote participants, the active video grid and per-participant listeners.
 */
interface ParticipantManager {
    /**
     * Broadcasts a custom event to all participants.
     */
    suspend fun broadcastMessage(type: String, payload: Map<String, Any>)

    val peerIds: Set<String>

    val participantCount: Int

    val allParticipants: List<ParticipantIdentity>

    fun getSelectedPeersState(): GridInfo

    /**
     * Pairs the peer after the update with the stage status it had before, so callers can compare
     * the old and new status.
     */
    data class UpdatePeerStageStatusResult(
        val oldStageStatus: StageStatus,
        val updatedPeer: RtkRemoteParticipant
    )

    fun updateActiveParticipantsWithPriorities(
        priorities: List<PeerWithPriority>,
        isStageActive: Boolean = false
    )

    suspend fun updateActiveParticipants(requested: List<String>, isStageActive: Boolean = false)

    fun updateVideoTrack(participant: RtkRemoteParticipant, track: VideoStreamTrack)

    fun replacePeerId(oldPeerId: String, newPeerId: String)

    /**
     * Nullable, so callers must handle a participant that has no view.
     */
    fun getVideoView(participant: RtkMeetingParticipant): VideoView?

    fun getScreenShareView(participant: RtkMeetingParticipant): VideoView?

    suspend fun refreshParticipants()

    /**
     * onPeerScreenShareStarted takes only remote participants, while notifyLeft accepts any meeting
     * participant.
     */
    fun onPeerScreenShareStarted(participant: RtkRemoteParticipant)

    fun notifyLeft(participant: RtkRemoteParticipant)

    fun onPeerScreenShareEnded(participant: RtkRemoteParticipant)

    /**
     * Updates stage status for a participant.
     */
    @Throws(InterruptedException::class)
    fun updatePeerStageStatus(peerId: String, status: StageStatus): UpdatePeerStageStatusResult?
    fun addListener(participant: RtkMeetingParticipant, listener: ParticipantListener)
    /**
     * Takes the same participant and listener pair that was passed to addListener.
     */
    fun removeListener(participant: RtkMeetingParticipant, listener: ParticipantListener)
    suspend fun loadParticipantPage(page: Int)
    /**
     * Passing resetPages = true asks for paging to start again. Otherwise the default is false.
     */
    suspend fun refreshActiveParticipants(resetPages: Boolean = false)
    fun unpinParticipant(participant: RtkMeetingParticipant)
    /**
     * Unlike updateActiveParticipantsWithPriorities, this takes no stage flag.
     */
    fun updatePriorities(priorities: List<PeerWithPriority>)
    fun setLayout(layout: WebSocketRoomStateModel)

    /**
     * Built from the join-room payload, not from a participant.
     */
    fun registerListener(joinRoom: WebSocketJoinRoomModel)
}
