/*
 * Reads the plugin lists from PluginsController on every access and forwards each activation
 * change to it as a coroutine in pluginsScope.
 */
package com.mireto.realtimekit.plugins

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The meeting's plugins as callers see them (RealtimeKitClient.plugins): all, active, and
 * activate/deactivate by plugin.
 */
class PluginsHolder(
    val controller: PluginsController,
    private val pluginsScope: CoroutineScope,
) {
    val all: List<Plugin>
        get() = controller.getAllPlugins()

    /**
     * An alias of active, not of all.
     */
    val list: List<Plugin>
        get() = active

    val active: List<Plugin>
        get() = controller.getActivePlugins()

    /**
     * Returns before the controller finishes. It always passes true as the enabled flag and does
     * not read the Result.
     */
    fun activate(plugin: Plugin) {
        pluginsScope.launch { controller.activatePlugin(plugin.id, true) }
    }

    fun deactivate(plugin: Plugin) {
        pluginsScope.launch { controller.deactivatePlugin(plugin.id) }
    }
}
