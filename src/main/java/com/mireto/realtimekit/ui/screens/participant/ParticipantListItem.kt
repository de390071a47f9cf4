/*
 * Sealed set of row kinds a participant list can show, each tagged with a fixed integer type.
 * Content rows wrap a ParticipantItem subclass, while Header, Divider, Footer and Placeholder
 * carry no participant.
 */
package com.mireto.realtimekit.ui.screens.participant

/**
 * Each type code from 0 to 9 is used exactly once.
 */
sealed class ParticipantListItem(val type: Int) {
    class Header(val label: String) : ParticipantListItem(0)
    object Divider : ParticipantListItem(2)
    object Footer : ParticipantListItem(4)
    object Placeholder : ParticipantListItem(9)

    class HostParticipant(val participant: HostItem) : ParticipantListItem(1)
    class ActiveParticipant(val participant: MeetingParticipantItem) :
        ParticipantListItem(3)

    class PeerParticipant(val participant: PeerItem) : ParticipantListItem(6)
    class MeetingParticipant(val participant: MeetingItem) :
        ParticipantListItem(8)

    class ParticipantRow(val participant: MeetingParticipantItem) :
        ParticipantListItem(7)

    class ViewerParticipant(val participant: ViewerItem) : ParticipantListItem(5)
}
