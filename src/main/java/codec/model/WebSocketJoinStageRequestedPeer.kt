/*
 * Serializable peer entry for a stage-join request, where only id is required and a missing join
 * type decodes as REQUEST_TO_PRESENT.
 */
package codec.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import payload.inbound.RequestToJoinType

/**
 * The serial descriptor takes this string as the name, not the Kotlin package path.
 */
@Serializable
@SerialName("com.mireto.realtimekit.socket.events.payloadmodel.outbound.WebSocketJoinStageRequestedPeer")
data class WebSocketJoinStageRequestedPeer(
    val id: String,
    val userId: String? = null,
    val requestToJoinType: RequestToJoinType = RequestToJoinType.REQUEST_TO_PRESENT,
    val name: String? = null,
)
