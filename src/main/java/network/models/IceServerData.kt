/*
 * Serializable ICE server entry: url is required; username, credential and credentialType default
 * to null when omitted.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.mireto.realtimekit.network.models.IceServerData")
data class IceServerData(
    val url: String,
    val username: String? = null,
    val credential: String? = null,
    val credentialType: String? = null
)
