/*
 * Holds one room member's identity, display and preset data, with nullable fields for values that
 * may be absent.
 */
package com.mireto.realtimekit.socket.handlers

import com.mireto.realtimekit.stage.StageStatus

data class RoomPeerInfo(
    val peerId: String,
    val userId: String,
    val displayName: String,
    val stageStatus: StageStatus?,
    val customParticipantId: String?,
    val presetId: String?,
    val presetName: String?,
    val displayPictureUrl: String?,
    val waitlisted: Boolean,
    val flags: PeerFlags?,
) {
    /**
     * Both fields are non-null; a peer without flags has a null flags field instead.
     */
    data class PeerFlags(
        val recorderType: String,
        val hiddenParticipant: Boolean,
    )
}
