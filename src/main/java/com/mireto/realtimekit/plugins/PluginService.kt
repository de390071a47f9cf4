/*
 * Plugin.onMessage sends each page message to updatePlugin, tagged with the plugin's id and
 * wrapped in PluginMessage.
 */
package com.mireto.realtimekit.plugins

import com.mireto.realtimekit.utils.Result

interface PluginService {

    suspend fun activatePlugin(pluginId: String, enabled: Boolean): Result<Unit, Exception>
    suspend fun deactivatePlugin(pluginId: String): Result<Unit, Exception>
    suspend fun updatePlugin(pluginId: String, pluginMessage: PluginMessage)
}
