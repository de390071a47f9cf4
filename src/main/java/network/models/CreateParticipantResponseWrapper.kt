/*
 * Models a reply that pairs a success flag with the created participant's details.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.mireto.realtimekit.network.models.CreateParticipantResponseWrapper")
data class CreateParticipantResponseWrapper(
    val success: Boolean,
    val data: CreateParticipantResponse
)
