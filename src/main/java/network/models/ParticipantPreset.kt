/*
 * Describes a participant preset: an id, a name, timestamps kept as raw strings, and nested
 * permission, UI and config objects; the updated_at key fills updateAt.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.mireto.realtimekit.network.models.ParticipantPreset")
data class ParticipantPreset(
    val id: String,
    @SerialName("created_at")
    val createdAt: String,
    @SerialName("updated_at")
    val updateAt: String,
    val name: String,
    val permissions: ParticipantPresetPermission,
    val ui: UserPresetUI,
    val config: ParticipantPresetConfig
)
