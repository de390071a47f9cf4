/*
 * Describes the reply to creating a participant, decoded from JSON whose snake_case keys are
 * renamed to Kotlin properties.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails if any key is missing.
 */
@Serializable
data class CreateParticipantResponse(
    val id: String,
    val name: String,
    @SerialName("client_specific_id") val customParticipantId: String,
    @SerialName("preset_id") val presetId: String,
    @SerialName("created_at") val createdAt: String,
    @SerialName("updated_at") val updatedAt: String,
    val token: String
)
