/*
 * Serializable ModelBase payload with required peer ids and optional compulsory peers, which
 * decode to null when the field is missing.
 */
package payload.inbound

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import payload.ModelBase

@Serializable
@SerialName("com.mireto.realtimekit.socket.events.payloadmodel.inbound.WebSocketSelectedPeersModel")
data class WebSocketSelectedPeersModel(
    val peerIds: List<String>,
    val compulsoryPeers: List<String>? = null
) : ModelBase()
