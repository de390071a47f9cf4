/*
 * Serializable holder of four permission strings for media and plugins.
 */
package codec.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Any field missing on decode, or omitted when constructing, becomes NOT_ALLOWED.
 */
@Serializable
@SerialName("com.mireto.realtimekit.socket.events.payloadmodel.outbound.RoomStateAccess")
data class RoomStateAccess(
    val mic: String = "NOT_ALLOWED",
    val webcam: String = "NOT_ALLOWED",
    val screenShare: String = "NOT_ALLOWED",
    val plugins: String = "NOT_ALLOWED"
)
