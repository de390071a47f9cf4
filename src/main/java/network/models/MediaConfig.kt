/*
 * Serializable pair of VideoConfig settings, one for video and one for screenshare.
 */
package network.models

import kotlinx.serialization.Serializable

@Serializable
data class MediaConfig(val video: VideoConfig, val screenshare: VideoConfig)
