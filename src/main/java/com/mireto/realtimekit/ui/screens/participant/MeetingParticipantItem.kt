package com.mireto.realtimekit.ui.screens.participant

import com.mireto.realtimekit.RtkMeetingParticipant
import com.mireto.realtimekit.stage.StageStatus

/**
 * Adds audio, video and screen-share flags, the stage status, plus the RtkMeetingParticipant it was
 * built from.
 */
class MeetingParticipantItem(
    id: String,
    name: String,
    subtitle: String?,
    val audioEnabled: Boolean,
    val videoEnabled: Boolean,
    val screenShared: Boolean,
    val rtkParticipant: RtkMeetingParticipant,
    pinned: Boolean = false,
) : ParticipantItem(id, name, subtitle, pinned) {
    val stageStatus: StageStatus = rtkParticipant.stageStatus
}
