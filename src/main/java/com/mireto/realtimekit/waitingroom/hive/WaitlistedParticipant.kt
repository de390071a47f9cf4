/*
 * Holds the fields of one waiting participant as a host receives them.
 */
package com.mireto.realtimekit.waitingroom.hive

data class WaitlistedParticipant(
    val peerId: String,
    val userId: String,
    val displayName: String,
    val picture: String?,
    val customParticipantId: String?,
    val presetName: String?
)
