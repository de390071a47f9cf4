/*
 * Nests the token holder under a field named data when serialized.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.mireto.realtimekit.network.models.PluginAuthResponse")
data class PluginAuthResponse(val data: PluginAuthDataResponse)
