/*
 * Decodes a response whose livestream details arrive under a single "data" key as LivestreamData.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.mireto.realtimekit.network.models.ActiveLivestreamResponse")
data class ActiveLivestreamResponse(
    val data: LivestreamData
)
