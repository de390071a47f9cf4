/*
 * Carries the id of a peer that left, held in a var that can be reassigned after decoding.
 */
package payload.inbound

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import payload.ModelBase

@Serializable
@SerialName("com.mireto.realtimekit.socket.events.payloadmodel.inbound.WebSocketPeerLeftModel")
data class WebSocketPeerLeftModel(
    var id: String
) : ModelBase()
