/*
 * Inbound payload that names a closed consumer by id; id has no default, so decoding fails when
 * the field is absent.
 */
package payload.inbound

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import payload.ModelBase

@Serializable
@SerialName("com.mireto.realtimekit.socket.events.payloadmodel.inbound.WebSocketConsumerClosedModel")
data class WebSocketConsumerClosedModel(
    val id: String
) : ModelBase()
