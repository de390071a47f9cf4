/*
 * Captures a room snapshot of peers, config, plugins and identifiers as one serializable value,
 * where missing fields fall back to empty values, false or a default config.
 */
package codec.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import payload.inbound.WebSocketMeetingPeerUser

/**
 * Only currentPeerId may be null; every other field has a non-null default.
 */
@Serializable
@SerialName("com.mireto.realtimekit.socket.events.payloadmodel.outbound.RoomState")
data class RoomState(
    val displayTitle: String = "",
    val peers: List<WebSocketMeetingPeerUser> = listOf(),
    val lockedMode: Boolean = false,
    val roomUUID: String = "",
    val config: RoomStateConfig = RoomStateConfig(),
    val plugins: List<RoomStatePlugin> = listOf(),
    val roomName: String = "",
    val currentPeerId: String? = null
)
