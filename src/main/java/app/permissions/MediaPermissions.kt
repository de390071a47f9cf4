/*
 * Reads the video, audio and screenshare production status from a ParticipantPreset and offers
 * Boolean shortcuts for video and audio. Its map stores audio and screenshare as constant names
 * and video as a nested map.
 */
package app.permissions

import com.mireto.realtimekit.media.PermissionStatus
import network.models.ParticipantPreset

data class MediaPermissions(
  val video: VideoPermissions,
  val audioPermission: PermissionStatus,
  val screenshare: PermissionStatus,
) {
  companion object {
    fun fromParticipantPreset(participantPreset: ParticipantPreset): MediaPermissions {
      // Enum valueOf throws IllegalArgumentException when a status string matches no PermissionStatus constant
      // name exactly.
      return MediaPermissions(
        video = VideoPermissions.fromPreset(participantPreset),
        audioPermission = PermissionStatus.valueOf(participantPreset.permissions.media.audio.canProduce),
        screenshare = PermissionStatus.valueOf(participantPreset.permissions.media.screenshare.canProduce)
      )
    }
  }

  /**
   * Both flags are set once at construction, and only ALLOWED counts as true, so every other
   * status gives false.
   */
  val canProduceVideo: Boolean = video.permission == PermissionStatus.ALLOWED
  val canProduceAudio: Boolean = audioPermission == PermissionStatus.ALLOWED

  fun toMap(): Map<String, Any> = mapOf(
    "audio" to audioPermission.name,
    "video" to video.toMap(),
    "screenshare" to screenshare.name
  )
}
