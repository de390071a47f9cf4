/*
 * Holds create, vote and view poll permissions read from snake_case JSON keys; all three are
 * required because none has a default.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.mireto.realtimekit.network.models.ParticipantPollPreset")
data class ParticipantPollPreset(
    @SerialName("can_create")
    val canCreate: Boolean,
    @SerialName("can_vote")
    val canVote: Boolean,
    @SerialName("can_view")
    val canView: Boolean
)
