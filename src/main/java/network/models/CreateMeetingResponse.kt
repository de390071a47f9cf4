/*
 * Holds a created meeting decoded by kotlinx.serialization; every key is required because no
 * property has a default.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateMeetingResponse(
    val id: String,
    val title: String,
    @SerialName("created_at") val createdAt: String,
    @SerialName("updated_at") val updatedAt: String,
    @SerialName("waiting_room") val waitingRoom: Boolean
)
