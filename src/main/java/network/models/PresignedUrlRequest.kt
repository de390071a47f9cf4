/*
 * Carries a room name and optional filename in a serializable request.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Having no default, filename's key is required when decoding, though null is allowed.
 */
@Serializable
@SerialName("com.mireto.realtimekit.network.models.PresignedUrlRequest")
data class PresignedUrlRequest(
    val roomName: String,
    val filename: String?,
)
