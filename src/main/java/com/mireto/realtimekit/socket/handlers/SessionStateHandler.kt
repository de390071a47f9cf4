/*
 * Session-level socket state: room events as a flow, peer and room lookups, stage state, and
 * kicking peers.
 */
package com.mireto.realtimekit.socket.handlers

import kotlinx.coroutines.flow.Flow

interface SessionStateHandler {

    suspend fun kickPeer(peerId: String)
    suspend fun kickAll()
    fun roomEvents(): Flow<RoomSocketEvent>
    suspend fun getPeerInfo(peerId: String): RoomPeerInfo?
    suspend fun getRoomStageState(): RoomStageState?
    suspend fun getRoomPeersInfo(): List<RoomPeerInfo>
}
