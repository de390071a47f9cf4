/*
 * Design tokens for border radius, border width and colors, copied unchanged from a participant
 * preset's UI design tokens by the companion factory.
 */
package app.permissions

import network.models.BorderRadiusType
import network.models.BorderWidthType
import network.models.ParticipantPreset
import network.models.UserPresetDesignColors

data class RtkDesignToken(
  val borderRadius: BorderRadiusType,
  val borderWidth: BorderWidthType,
  val colors: UserPresetDesignColors,
) {
  companion object {
    /**
     * Reads all three values from participantPreset.ui.designTokens with no defaults.
     */
    fun create(participantPreset: ParticipantPreset): RtkDesignToken {
      return RtkDesignToken(
        borderRadius = participantPreset.ui.designTokens.borderRadius,
        borderWidth = participantPreset.ui.designTokens.borderWidth,
        colors = participantPreset.ui.designTokens.colors
      )
    }
  }
}
