/*
 * Bundles a participant preset's config, name, waiting-room mode, grid settings, derived
 * permissions and design tokens into one value built by the companion factory.
 */
package app.permissions

import network.models.ParticipantPreset
import network.models.ParticipantPresetConfig
import network.models.WaitingRoomType

data class PresetInfo(
  val config: ParticipantPresetConfig,
  val name: String,
  val waitingRoomType: WaitingRoomType,
  val gridInfo: GridInfo,
  val permissions: SelfPermissions,
  val ui: RtkDesignToken,
) {
  companion object {
    fun create(participantPreset: ParticipantPreset): PresetInfo {
      val permissions = SelfPermissions.fromPreset(participantPreset)
      // WaitingRoomType.valueOf throws IllegalArgumentException unless the preset's string exactly
      // matches an enum constant name. The grid uses only the mobile streams config.
      return PresetInfo(
        config = participantPreset.config,
        name = participantPreset.name,
        waitingRoomType = WaitingRoomType.valueOf(participantPreset.permissions.waitingRoomType),
        gridInfo = GridInfo(participantPreset.config.streamsConfig.mobile),
        permissions = permissions,
        ui = RtkDesignToken.create(participantPreset)
      )
    }
  }
}
