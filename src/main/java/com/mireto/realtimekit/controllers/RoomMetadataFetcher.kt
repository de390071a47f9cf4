/*
 * Fetches meeting session info for the room node through the API client, wrapped in a network
 * result.
 */
package com.mireto.realtimekit.controllers

import com.mireto.realtimekit.network.ApiClient
import com.mireto.realtimekit.network.NetworkResult
import app.permissions.MeetingSessionInfo

class RoomMetadataFetcher(
    private val apiClient: ApiClient,
) {
    suspend fun fetch(): NetworkResult<MeetingSessionInfo> = apiClient.getRoomNodeData()
}
