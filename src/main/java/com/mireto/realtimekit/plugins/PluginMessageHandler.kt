/*
 * Suspending handler for one plugin message given as a raw String.
 */
package com.mireto.realtimekit.plugins



interface PluginMessageHandler {
    suspend fun handleMessage(message: String)
}
