/*
 * Pairs join restriction strings with a RoomStateAccess permission set in one serializable config.
 */
package codec.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults mean no join restrictions and every permission set to NOT_ALLOWED.
 */
@Serializable
@SerialName("com.mireto.realtimekit.socket.events.payloadmodel.outbound.RoomStateConfig")
data class RoomStateConfig(
    val joinRestrictions: List<String> = emptyList(),
    val access: RoomStateAccess = RoomStateAccess()
)
