/*
 * Serializable enum of four stage states; kotlinx.serialization encodes each value by its constant
 * name.
 */
package payload.inbound

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.mireto.realtimekit.socket.events.payloadmodel.inbound.WebSocketStageStatus")
enum class WebSocketStageStatus {
    OFF_STAGE,
    REQUESTED_TO_JOIN_STAGE,
    ACCEPTED_TO_JOIN_STAGE,
    ON_STAGE
}
