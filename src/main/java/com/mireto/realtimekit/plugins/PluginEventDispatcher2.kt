package com.mireto.realtimekit.plugins

import com.mireto.realtimekit.events.RegistrableListener

/**
 * Listener of a meeting's plugins (RealtimeKitClient.addPluginListener). Every callback defaults
 * to a no-op.
 */
interface PluginEventDispatcher2 : RegistrableListener {
    fun onPluginLoaded(plugin: Plugin) = Unit
    fun onPluginActivated(plugin: Plugin) = Unit
    fun onPluginDeactivated(plugin: Plugin) = Unit
    /** A plugin asked for a file (its page opened a file chooser). */
    fun onPluginEvent(plugin: Plugin) = Unit
    fun onPluginFileRequest(plugin: Plugin) = Unit
    fun onCustomEvent(plugin: Plugin, eventName: String, data: Any?) = Unit
}
