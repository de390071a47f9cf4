/*
 * Serializable payload holding a required peer id and a mutable screen-share flag that defaults to
 * false.
 */
package payload.inbound

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.mireto.realtimekit.socket.events.payloadmodel.inbound.ConsumerAppData")
data class ConsumerAppData(
    var screenShare: Boolean = false,
    val peerId: String
)
