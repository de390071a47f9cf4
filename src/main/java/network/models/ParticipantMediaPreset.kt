/*
 * Bundles required video, audio and screenshare presets into one serializable value.
 */
package network.models

import kotlinx.serialization.Serializable

@Serializable
data class ParticipantMediaPreset(
    val video: MediaPreset,
    val audio: MediaPreset,
    val screenshare: MediaPreset,
)
