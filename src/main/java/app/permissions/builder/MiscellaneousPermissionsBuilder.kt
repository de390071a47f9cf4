package app.permissions.builder

import app.permissions.MiscellaneousPermissions
import com.mireto.realtimekit.media.PermissionStatus
import network.models.ParticipantPreset
import payload.inbound.RecorderType

/**
 * Reads the preset's miscellaneous flags. The optional flags (is_recorder, can_spotlight,
 * stage_enabled) count as false when absent; a missing stage_access is NOT_ALLOWED. recorder_type
 * and stage_access are enum names: valueOf throws on any other string.
 */
class MiscellaneousPermissionsBuilder(private val preset: ParticipantPreset) {
  fun build(): MiscellaneousPermissions {
    val permissions = preset.permissions
    return MiscellaneousPermissions(
      canEditDisplayName = permissions.canEditDisplayName,
      isHiddenParticipant = permissions.hiddenParticipant,
      isRecorder = permissions.isRecorder ?: false,
      recorderType = RecorderType.valueOf(permissions.recorderType),
      canSpotLight = permissions.canSpotlight ?: false,
      stageEnabled = permissions.stageEnabled ?: false,
      stageAccess = permissions.stageAccess?.let { PermissionStatus.valueOf(it) } ?: PermissionStatus.NOT_ALLOWED,
    )
  }
}
