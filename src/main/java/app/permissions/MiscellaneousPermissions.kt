/*
 * Holds miscellaneous participant permissions: display-name editing, hidden and recorder status,
 * spotlight, and stage settings. They are built from a ParticipantPreset through
 * MiscellaneousPermissionsBuilder and exported as a flat map.
 */
package app.permissions

import app.permissions.builder.MiscellaneousPermissionsBuilder
import com.mireto.realtimekit.media.PermissionStatus
import payload.inbound.RecorderType
import network.models.ParticipantPreset

data class MiscellaneousPermissions(
  val canEditDisplayName: Boolean,
  val isHiddenParticipant: Boolean,
  val isRecorder: Boolean,
  val recorderType: RecorderType,
  val canSpotLight: Boolean,
  val stageEnabled: Boolean,
  val stageAccess: PermissionStatus,
) {
  companion object {
    /**
     * All field mapping happens in MiscellaneousPermissionsBuilder, and its build() result is
     * returned unchanged.
     */
    fun fromPreset(preset: ParticipantPreset): MiscellaneousPermissions {
      return MiscellaneousPermissionsBuilder(preset).build()
    }
  }

  /**
   * Enum fields are exported by constant name, so renaming a RecorderType or PermissionStatus constant changes
   * the map value.
   */
  fun toMap(): Map<String, Any> = mapOf(
    "canEditDisplayName" to canEditDisplayName,
    "isHiddenParticipant" to isHiddenParticipant,
    "isRecorder" to isRecorder,
    "recorderType" to recorderType.name,
    "canSpotLight" to canSpotLight,
    "stageEnabled" to stageEnabled,
    "stageAccess" to stageAccess.name
  )
}
