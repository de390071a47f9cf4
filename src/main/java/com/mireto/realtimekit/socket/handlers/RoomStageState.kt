/*
 * Holds the peer id sets for the on-stage, approved and requested stage states.
 */
package com.mireto.realtimekit.socket.handlers

data class RoomStageState(
    val onStagePeerIds: Set<String>,
    val approvedStagePeerIds: Set<String>,
    val requestStagePeerIds: Set<String>
)
