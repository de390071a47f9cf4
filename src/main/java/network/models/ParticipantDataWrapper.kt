/*
 * Pairs a participant with its preset, so both decode from one JSON object under participant and
 * preset.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.mireto.realtimekit.network.models.ParticipantDataWrapper")
data class ParticipantDataWrapper(
    val participant: ParticipantData,
    val preset: ParticipantPreset,
)
