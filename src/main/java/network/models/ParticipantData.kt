/*
 * Holds one participant's identity for JSON exchange; name and picture may be absent and default
 * to null.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Decoding also accepts the listed alternate keys, such as clientSpecificId for
 * customParticipantId; encoding writes the property names.
 */
@Serializable
@SerialName("com.mireto.realtimekit.network.models.ParticipantData")
data class ParticipantData(
    val id: String,
    val name: String? = null,
    @JsonNames("custom_participant_id", "clientSpecificId")
    val customParticipantId: String,
    @JsonNames("organization_id", "organizationId")
    val organizationId: String,
    val picture: String? = null,
)
