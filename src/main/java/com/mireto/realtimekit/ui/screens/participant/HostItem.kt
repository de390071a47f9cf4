/*
 * ParticipantItem that also carries an RtkRemoteParticipant; ParticipantListItem.HostParticipant
 * wraps it for host rows.
 */
package com.mireto.realtimekit.ui.screens.participant

import com.mireto.realtimekit.participants.RtkRemoteParticipant

class HostItem(
    id: String,
    name: String,
    subtitle: String?,
    val rtkParticipant: RtkRemoteParticipant,
    pinned: Boolean = false
) : ParticipantItem(id, name, subtitle, pinned)
