package com.mireto.realtimekit.ui.screens.participant

import com.mireto.realtimekit.participants.RemoteParticipant

/**
 * Same shape as PeerItem; wrapped by ParticipantListItem.ViewerParticipant.
 */
class ViewerItem(
    id: String,
    name: String,
    subtitle: String?,
    val rtkParticipant: RemoteParticipant,
    pinned: Boolean = false
) : ParticipantItem(id, name, subtitle, pinned)
