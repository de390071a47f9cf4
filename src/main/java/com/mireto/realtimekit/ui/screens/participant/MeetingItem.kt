/*
 * ParticipantItem that also carries an RtkMeetingParticipant;
 * ParticipantListItem.MeetingParticipant wraps it in the list.
 */
package com.mireto.realtimekit.ui.screens.participant

import com.mireto.realtimekit.RtkMeetingParticipant

class MeetingItem(
    id: String,
    name: String,
    subtitle: String?,
    val rtkParticipant: RtkMeetingParticipant,
    pinned: Boolean = false
) : ParticipantItem(id, name, subtitle, pinned)
