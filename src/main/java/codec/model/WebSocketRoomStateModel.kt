package codec.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import payload.ModelBase

/**
 * Represents the content of a RoomState WebSocket message
 */
@Serializable
@SerialName("com.mireto.realtimekit.socket.events.payloadmodel.outbound.WebSocketRoomStateModel")
data class WebSocketRoomStateModel(
    val roomState: RoomState = RoomState()
) : ModelBase()
