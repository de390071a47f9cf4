/*
 * Host-side waiting room calls: list waitlisted participants, stream host events, and accept or
 * reject participants by batches of user ids, each returning a Result carrying an Exception.
 */
package com.mireto.realtimekit.waitingroom.hive

import com.mireto.realtimekit.utils.Result
import kotlinx.coroutines.flow.Flow

interface WaitingRoomHiveClient {

    suspend fun getWaitlistedParticipants(): List<WaitlistedParticipant>
    fun hostEvents(): Flow<WaitlistEvent>
    suspend fun acceptWaitlistedParticipant(userIds: List<String>): Result<Unit, Exception>
    suspend fun rejectWaitlistedParticipant(userIds: List<String>): Result<Unit, Exception>
}
