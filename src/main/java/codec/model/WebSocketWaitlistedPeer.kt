package codec.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents a waitlisted peer in a WebSocket message
 */
@Serializable
@SerialName("com.mireto.realtimekit.socket.events.payloadmodel.outbound.WebSocketWaitlistedPeer")
data class WebSocketWaitlistedPeer(
    val id: String,
    val name: String? = null
)
