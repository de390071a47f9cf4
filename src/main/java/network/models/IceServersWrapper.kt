/*
 * Serializable wrapper holding a list of ICE server entries.
 */
package network.models

import kotlinx.serialization.Serializable

@Serializable
data class IceServersWrapper(
    val iceServers: List<IceServerData>
)
