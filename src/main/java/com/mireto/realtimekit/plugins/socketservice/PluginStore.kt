/*
 * Groups a plugin's named store with its items, each holding a timestamp, peer id, key and JSON
 * payload.
 */
package com.mireto.realtimekit.plugins.socketservice

import kotlinx.serialization.json.JsonElement

data class PluginStore(val pluginId: String, val storeName: String, val storeItems: List<PluginStoreItem>) {
    data class PluginStoreItem(val timestamp: String, val peerId: String, val key: String, val payload: JsonElement)
}
