package com.mireto.realtimekit.plugins

import kotlinx.serialization.json.JsonObject

/**
 * Represents a message sent by the plugin
 *
 * @property message The message sent by the plugin
 */
data class PluginMessage(val message: JsonObject)
