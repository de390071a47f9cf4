package app.permissions

import com.mireto.realtimekit.media.g_2
import network.models.ParticipantPreset

data class MediaPermissions(
  val video: VideoPermissions,
  val audioPermission: g_2,
  val screenshare: g_2,
) {
  companion object {
    fun fromParticipantPreset(participantPreset: ParticipantPreset): MediaPermissions {
      // Enum valueOf throws IllegalArgumentException when a status string matches no g_2 constant
      // name exactly.
      return MediaPermissions(
        video = VideoPermissions.fromParticipantPreset(participantPreset),
        audioPermission = g_2.valueOf(participantPreset.permissions.media.audio.status),
        screenshare = g_2.valueOf(participantPreset.permissions.media.screenshare.status)
      )
    }
  }

  /**
   * These are fixed at construction, and only ALLOWED counts as allowed.
   */
  val videoAllowed: Boolean = video.permission == g_2.ALLOWED
  val audioAllowed: Boolean = audioPermission == g_2.ALLOWED

  fun toMap(): Map<String, Any> = mapOf(
    "audio" to audioPermission.name,
    "video" to video.toMap(),
    "screenshare" to screenshare.name
  )
}
