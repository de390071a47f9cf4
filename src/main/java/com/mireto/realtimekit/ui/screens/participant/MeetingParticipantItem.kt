package com.mireto.realtimekit.ui.screens.participant

import com.mireto.realtimekit.RtkMeetingParticipant

/**
 * Adds audio, video and screen-share flags plus the RtkMeetingParticipant it was built from.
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
) : ParticipantItem(id, name, subtitle, pinned)
