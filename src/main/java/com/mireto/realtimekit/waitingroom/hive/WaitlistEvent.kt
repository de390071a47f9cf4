package com.mireto.realtimekit.waitingroom.hive

/**
 * Events from the hive client that HiveWaitlistController dispatches.
 */
sealed interface WaitlistEvent {
    /**
     * A peer has successfully joined the room.
     *
     * @param peerId The peer that joined the room.
     */
    data class PeerJoinedMeeting(val peerId: String) : WaitlistEvent

    /**
     * The waitlist has been updated.
     */
    data class WaitlistUpdated(val waitlist: List<WaitlistedParticipant>) : WaitlistEvent
}
