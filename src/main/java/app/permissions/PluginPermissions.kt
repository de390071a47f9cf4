/*
 * Plugin permission flags and per-plugin configs taken from a participant preset, with a map form
 * for plain key-value callers.
 */
package app.permissions

import network.models.ParticipantPreset
import network.models.PluginConfig

data class PluginPermissions(
  val canClose: Boolean,
  val canLaunch: Boolean,
  val canEditAcl: Boolean,
  val config: Map<String, PluginConfig>,
) {

  /**
   * Only canClose and canLaunch go into the map.
   */
  fun toMap(): Map<String, Any> = mapOf(
    "canClose" to canClose,
    "canLaunch" to canLaunch,
  )

  companion object {
    // canLaunch comes from the preset's canStart flag, and canEditAcl is always false here.
    fun create(participantPreset: ParticipantPreset): PluginPermissions {
      return PluginPermissions(
        canClose = participantPreset.permissions.plugins.canClose,
        canLaunch = participantPreset.permissions.plugins.canStart,
        canEditAcl = false,
        config = participantPreset.permissions.plugins.config
      )
    }
  }
}
