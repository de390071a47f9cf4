/*
 * Carries a participant preset's view type, media settings and stream limits, mapped to snake_case
 * JSON keys.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only livestreamViewerQualities is optional; when its key is absent, it decodes as an empty list.
 */
@Serializable
@SerialName("com.mireto.realtimekit.network.models.ParticipantPresetConfig")
data class ParticipantPresetConfig(
    @SerialName("view_type") val viewType: String,
    val media: MediaConfig,
    @SerialName("max_video_streams") val streamsConfig: VideoStreamConfig,
    @SerialName("max_screenshare_count") val maxScreenShareCount: Int,
    @SerialName("livestream_viewer_qualities") val livestreamViewerQualities: List<Int> = listOf()
)
