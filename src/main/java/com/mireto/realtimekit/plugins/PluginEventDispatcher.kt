/*
 * Plugin.onClose launches onFileRequest with itself in the plugins scope.
 */
package com.mireto.realtimekit.plugins



interface PluginEventDispatcher {
    suspend fun onFileRequest(plugin: Plugin)
}
