/*
 * Serializable model with one required action string, so decoding fails without it.
 */
package network.models

import kotlinx.serialization.Serializable

@Serializable
data class PauseRecordingModel(
    val action: String
)
