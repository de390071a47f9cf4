/*
 * Represents plugin socket messages as subclasses of a sealed type, each taking its numeric
 * command code from the matching PluginSocketCommand entry. Because the type is sealed, a when
 * over its subclasses can be exhaustive. Variants address the room, selected peers or a plugin
 * store.
 */
package com.mireto.realtimekit.plugins.socketservice

import kotlinx.serialization.json.JsonElement

/**
 * id is null unless a subclass passes one, while code is set by every subclass from its command.
 */
sealed class PluginEvent(val code: Int, open val id: String? = null) {

    /**
     * AddPlugin and RemovePlugin pass no id, so their id stays null.
     */
    data class AddPlugin(val pluginId: String, val enabledBy: String) : PluginEvent(PluginSocketCommand.ADD_PLUGIN.id)

    data class RemovePlugin(val pluginId: String, val disabledBy: String) : PluginEvent(PluginSocketCommand.REMOVE_PLUGIN.id)

    /**
     * Overriding id and also passing it to the super constructor keeps the base and subclass
     * values equal.
     */
    data class EnablePluginForRoom(override val id: String? = null, val pluginId: String, val enabledBy: String) : PluginEvent(PluginSocketCommand.ENABLE_PLUGIN_FOR_ROOM.id, id)

    data class DisablePluginForRoom(override val id: String? = null, val pluginId: String, val disabledBy: String) : PluginEvent(PluginSocketCommand.DISABLE_PLUGIN_FOR_ROOM.id, id)

    data class EnablePluginForPeers(override val id: String? = null, val pluginId: String, val enabledBy: String) : PluginEvent(PluginSocketCommand.ENABLE_PLUGIN_FOR_PEERS.id, id)

    data class DisablePluginForPeers(override val id: String? = null, val pluginId: String, val disabledBy: String) : PluginEvent(PluginSocketCommand.DISABLE_PLUGIN_FOR_PEERS.id, id)

    data class CustomPluginEventToRoom(override val id: String? = null, val pluginId: String, val pluginData: JsonElement) : PluginEvent(PluginSocketCommand.CUSTOM_PLUGIN_EVENT_TO_ROOM.id, id)

    data class CustomPluginEventToPeers(override val id: String? = null, val pluginId: String, val pluginData: JsonElement) : PluginEvent(PluginSocketCommand.CUSTOM_PLUGIN_EVENT_TO_PEERS.id, id)

    /**
     * Store variants carry the whole PluginStore, so the plugin id and store name travel with the
     * items.
     */
    data class StoreInsertKeys(override val id: String? = null, val pluginStore: PluginStore) : PluginEvent(PluginSocketCommand.STORE_INSERT_KEYS.id, id)

    data class StoreGetKeys(override val id: String? = null, val pluginStore: PluginStore) : PluginEvent(PluginSocketCommand.STORE_GET_KEYS.id, id)

    data class StoreDeleteKeys(override val id: String? = null, val pluginStore: PluginStore) : PluginEvent(PluginSocketCommand.STORE_DELETE_KEYS.id, id)

    data class StoreDelete(override val id: String? = null, val pluginId: String, val storeName: String) : PluginEvent(PluginSocketCommand.STORE_DELETE.id, id)
}
