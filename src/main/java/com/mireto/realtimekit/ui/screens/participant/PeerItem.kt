package com.mireto.realtimekit.ui.screens.participant

import com.mireto.realtimekit.participants.RemoteParticipant

/**
 * Participant row backed by a RemoteParticipant; wrapped by ParticipantListItem.PeerParticipant.
 */
class PeerItem(
    id: String,
    name: String,
    subtitle: String?,
    val rtkParticipant: RemoteParticipant,
    pinned: Boolean = false
) : ParticipantItem(id, name, subtitle, pinned)
