/*
 * Serializable model that reads a single string from the JSON key can_produce.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MediaPreset (
    @SerialName("can_produce") val canProduce: String
)
