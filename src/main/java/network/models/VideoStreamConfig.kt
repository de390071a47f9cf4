/*
 * Holds two required integers, decoded from JSON keys named mobile and desktop; a missing key
 * fails decoding.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.mireto.realtimekit.network.models.VideoStreamConfig")
data class VideoStreamConfig(
    val mobile: Int,
    val desktop: Int
)
