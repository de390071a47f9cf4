/*
 * Describes whether a participant can start or close plugins, with a PluginConfig for each string
 * key.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ParticipantPluginPreset(
    @SerialName("can_close") val canClose: Boolean,
    @SerialName("can_start") val canStart: Boolean,
    @SerialName("config") val config: Map<String, PluginConfig>
)
