/*
 * Serializable wrapper that decodes a UserPresetDesignToken nested under the JSON key
 * design_tokens.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserPresetUI (
    @SerialName("design_tokens") val designTokens: UserPresetDesignToken
)
