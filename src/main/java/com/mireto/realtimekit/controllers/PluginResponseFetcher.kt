/*
 * Fetches the plugin list through the API client in one suspending call.
 */
package com.mireto.realtimekit.controllers

import com.mireto.realtimekit.network.ApiClient
import network.models.MultiplePluginResponse

class PluginResponseFetcher(
    private val apiClient: ApiClient,
) {
    suspend fun fetch(): MultiplePluginResponse = apiClient.getPlugins()
}
