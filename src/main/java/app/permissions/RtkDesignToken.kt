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
     * Copies the preset's three UI tokens as they are, with no defaults or checks.
     */
    fun create(participantPreset: ParticipantPreset): RtkDesignToken {
      return RtkDesignToken(
        borderRadius = participantPreset.ui.tokens.borderRadius,
        borderWidth = participantPreset.ui.tokens.borderWidth,
        colors = participantPreset.ui.tokens.colors
      )
    }
  }
}
