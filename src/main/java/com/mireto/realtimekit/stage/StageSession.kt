package com.mireto.realtimekit.stage

import com.mireto.realtimekit.participants.RtkRemoteParticipant

/**
 * Represents a session interface for managing participants and actions on the stage.
 * <p>
 * All methods that modify session state are suspendable functions and return {@link Unit}
 * upon completion.
 * </p>
 *
 * <p>
 * Use {@link #getParticipants()} to retrieve the current list of participants in the session.
 * </p>
 */
interface StageSession {

    /**
     * Suspending methods follow the Kotlin coroutine convention: the returned Object is either the
     * result or a suspension marker, with completion delivered through the continuation.
     */
    suspend fun requestAccess()

    suspend fun leave()

    /**
     * Participants are identified by peer ID strings.
     */
    suspend fun grantAccess(peerIds: List<String>)

    /**
     * disconnect is the only state-changing call here that does not suspend.
     */
    fun disconnect()

    suspend fun kick(peerIds: List<String>)

    suspend fun cancelRequestAccess()

    suspend fun join()

    fun getParticipants(): List<RtkRemoteParticipant>

    fun getOffStageParticipants(): List<RtkRemoteParticipant>

    suspend fun denyAccess(peerIds: List<String>)

}
