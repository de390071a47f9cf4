package com.mireto.realtimekit.plugins

import com.mireto.realtimekit.network.ApiService

/**
 * Where a plugin is served from and how it reaches the meeting's backend: the plugin's own base
 * URL, the REST base it authorises through, and the plugin socket server.
 */
data class PluginConfig(
    val pluginId: String,
    val baseUrl: String,
    val realtimeKitBaseUrl: String,
    val pluginsApi: ApiService,
    val pluginSocketUrl: String,
)
