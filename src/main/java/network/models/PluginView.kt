/*
 * Holds a plugin view's URL and suggested position as mutable strings, serialized under their
 * property names.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.mireto.realtimekit.network.models.PluginView")
data class PluginView(
    var url: String,
    var suggestedPosition: String,
)
