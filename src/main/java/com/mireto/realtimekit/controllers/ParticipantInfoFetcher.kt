/*
 * Loads participant info through the API client and returns the network result as is, without
 * unwrapping success or failure.
 */
package com.mireto.realtimekit.controllers

import com.mireto.realtimekit.network.ApiClient
import com.mireto.realtimekit.network.NetworkResult
import app.permissions.ParticipantInfo

class ParticipantInfoFetcher(
    private val apiClient: ApiClient,
) {
    suspend fun fetch(): NetworkResult<ParticipantInfo> = apiClient.getParticipantInfo()
}
