package com.mireto.realtimekit.waitingroom

import com.mireto.realtimekit.participants.RtkRemoteParticipant

/**
 * Represents a waiting room for managing participants within the RealtimeKit SDK.
 * <p>
 * Provides functionality to retrieve waiting participants and handle their admission or rejection.
 * </p>
 */
interface WaitingRoom {
    val participants: List<RtkRemoteParticipant>

    suspend fun acceptAllWaitingRequests()
    suspend fun acceptWaitlistedRequest(participant: RtkRemoteParticipant)
    suspend fun rejectWaitlistedRequest(participant: RtkRemoteParticipant)
}
