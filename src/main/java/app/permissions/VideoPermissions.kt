/*
 * Derives video permissions from a preset, taking the permission from it and fixing the quality
 * and frame rate.
 */
package app.permissions

import com.mireto.realtimekit.media.PermissionStatus
import network.models.ParticipantPreset

/**
 * Video permissions configuration
 */
data class VideoPermissions(
    val permission: PermissionStatus,
    val quality: String,
    val frameRate: Int
) {
    companion object {
        fun fromPreset(participantPreset: ParticipantPreset): VideoPermissions {
            // valueOf needs the exact constant name and throws IllegalArgumentException for any
            // other string.
            val videoPermission = PermissionStatus.valueOf(participantPreset.permissions.media.video.canProduce)

            return VideoPermissions(
                permission = videoPermission,
                quality = "720p",
                frameRate = 30
            )
        }
    }

    /**
     * Writing the enum by its name lets valueOf read it back.
     */
    fun toMap(): Map<String, Any?> = mapOf(
        "permission" to permission.name,
        "quality" to quality,
        "frameRate" to frameRate
    )
}
