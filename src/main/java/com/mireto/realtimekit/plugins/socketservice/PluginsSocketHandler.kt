package com.mireto.realtimekit.plugins.socketservice

import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.JsonElement

/**
 * Plugin commands over the meeting socket (implemented by DefaultPluginsSocketHandler): enabling
 * plugins for the room or for peers, custom plugin events, and the plugin key/value stores.
 */
interface PluginsSocketHandler {
    /** A plugin the room has enabled, and who enabled it. */
    data class ActivePlugin(val pluginId: String, val enabledBy: String)

    /** One key of a plugin store with its value (null deletes nothing, it stores null). */
    data class StoreEntry(val key: String, val payload: JsonElement?)

    suspend fun addPlugin(pluginId: String, enabled: Boolean)
    suspend fun getActivePlugins(): List<ActivePlugin>
    suspend fun enablePluginForRoom(pluginId: String, roomId: String?)
    suspend fun disablePluginForPeers(pluginId: String, peerIds: List<String>, roomId: String?)
    suspend fun insertStoreKeys(pluginId: String, storeName: String, keys: List<StoreEntry>, roomId: String?)
    suspend fun disablePluginForRoom(pluginId: String, roomId: String?)
    suspend fun deleteStoreKeys(pluginId: String, storeName: String, keys: List<String>, roomId: String?)
    suspend fun enablePluginForPeers(pluginId: String, peerIds: List<String>, roomId: String?)
    suspend fun sendCustomEventToRoom(pluginId: String, pluginData: JsonElement, roomId: String?)
    suspend fun removePlugin(pluginId: String)
    suspend fun deleteStoreKey(pluginId: String, storeName: String, roomId: String?)
    suspend fun sendCustomEventToPeers(pluginId: String, peerIds: List<String>, pluginData: JsonElement, roomId: String?)
    suspend fun getStoreKeys(pluginId: String, storeName: String, keys: List<String>, roomId: String?)
    fun listenToPluginSocketMessages(): Flow<PluginEvent>
}
