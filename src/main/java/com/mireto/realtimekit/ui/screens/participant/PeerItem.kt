package com.mireto.realtimekit.ui.screens.participant

import com.mireto.realtimekit.participants.RtkRemoteParticipant

/**
 * Participant row backed by a RtkRemoteParticipant; wrapped by ParticipantListItem.PeerParticipant.
 */
class PeerItem(
    id: String,
    name: String,
    subtitle: String?,
    val rtkParticipant: RtkRemoteParticipant,
    pinned: Boolean = false
) : ParticipantItem(id, name, subtitle, pinned)
