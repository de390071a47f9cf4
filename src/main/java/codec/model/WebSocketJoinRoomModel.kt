/*
 * Holds the state returned on joining a room. Every property has a default, so missing keys decode
 * as false, an empty list, null or OFF_STAGE.
 */
package codec.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import payload.inbound.WebSocketMeetingPeerUser
import payload.inbound.WebSocketStageStatus
import payload.ModelBase

/**
 * The serial name is the type discriminator kotlinx.serialization writes when this class is
 * encoded polymorphically.
 */
@Serializable
@SerialName("com.mireto.realtimekit.socket.events.payloadmodel.outbound.WebSocketJoinRoomModel")
data class WebSocketJoinRoomModel(
    val waitlisted: Boolean = false,
    val peers: List<WebSocketMeetingPeerUser> = listOf(),
    val waitlistedPeers: List<WebSocketWaitlistedPeer> = listOf(),
    val requestToJoinPeersList: List<WebSocketJoinStageRequestedPeer> = listOf(),
    val startedAt: String? = null,
    val pinnedPeerId: String? = null,
    val stageStatus: WebSocketStageStatus = WebSocketStageStatus.OFF_STAGE
) : ModelBase()
