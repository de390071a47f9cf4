package com.mireto.realtimekit.ui.screens.participant

import com.mireto.realtimekit.participants.RemoteParticipant

/**
 * Same shape as PeerItem; wrapped by ParticipantListItem.HostParticipant.
 */
class HostItem(
    id: String,
    name: String,
    subtitle: String?,
    val rtkParticipant: RemoteParticipant,
    pinned: Boolean = false
) : ParticipantItem(id, name, subtitle, pinned)
