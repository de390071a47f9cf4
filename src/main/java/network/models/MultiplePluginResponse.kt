/*
 * Decodes a response whose plugins arrive nested under a single "data" key, typed
 * MultiplePluginResponsePlugins.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.mireto.realtimekit.network.models.MultiplePluginResponse")
data class MultiplePluginResponse(
    val data: MultiplePluginResponsePlugins
)
