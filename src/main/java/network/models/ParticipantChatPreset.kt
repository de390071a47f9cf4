/*
 * Pairs a participant's public and private chat presets; kotlinx.serialization requires both
 * fields when decoding, since neither has a default.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.mireto.realtimekit.network.models.ParticipantChatPreset")
data class ParticipantChatPreset(
        @SerialName("public") val `public`: PublicChatPreset,
        @SerialName("private") val `private`: PrivateChatPreset,
)
