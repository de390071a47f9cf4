/*
 * Carries the id of a consumer reported as resumed, as a serializable inbound payload.
 */
package payload.inbound

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import payload.ModelBase

@Serializable
@SerialName("com.mireto.realtimekit.socket.events.payloadmodel.inbound.WebSocketConsumerResumedModel")
data class WebSocketConsumerResumedModel(
    val id: String
) : ModelBase()
