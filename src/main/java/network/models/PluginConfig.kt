/*
 * Serializable plugin setting whose access_control field falls back to FULL_ACCESS when missing.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.mireto.realtimekit.network.models.PluginConfig")
data class PluginConfig(
    @SerialName("access_control")
    val accessControl: String = "FULL_ACCESS",)
