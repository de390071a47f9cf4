/*
 * Declares livestream start, stop, data loading and status reads, plus a non-suspending init.
 */
package com.mireto.realtimekit.livestream



interface LivestreamController {
    suspend fun start()
    fun getStatus(): RtkLivestreamData
    suspend fun loadData()
    suspend fun handleLeaveMediaRoom()
    suspend fun stop()
    fun init()
}
