/*
 * Serializable envelope wrapping one plugin data entry in a data field.
 */
package network.models

import kotlinx.serialization.Serializable

@Serializable
data class PluginResponse(
    val data: PluginDataResponse
)
