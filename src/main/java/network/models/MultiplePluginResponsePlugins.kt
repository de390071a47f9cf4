/*
 * Serializable wrapper holding a list of plugin data entries under plugins.
 */
package network.models

import kotlinx.serialization.Serializable

@Serializable
data class MultiplePluginResponsePlugins(
    val plugins: List<PluginDataResponse>
)
