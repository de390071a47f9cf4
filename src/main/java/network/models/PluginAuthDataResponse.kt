/*
 * Holds a single token string as a kotlinx-serializable object.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.mireto.realtimekit.network.models.PluginAuthDataResponse")
data class PluginAuthDataResponse(val token: String)
