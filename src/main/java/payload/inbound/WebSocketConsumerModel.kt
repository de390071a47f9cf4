/*
 * Describes an inbound consumer payload that ties a consumer id to its peer and producer, along
 * with its paused flags.
 */
package payload.inbound

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import payload.ModelBase

/**
 * Only rtpParameters and appData have defaults, so decoded input may omit them; every other field
 * is required.
 */
@Serializable
@SerialName("com.mireto.realtimekit.socket.events.payloadmodel.inbound.WebSocketConsumerModel")
data class WebSocketConsumerModel(
    val peerId: String,
    val producerId: String,
    val id: String,
    val kind: String,
    val rtpParameters: ConsumerRtpParameters = ConsumerRtpParameters(),
    val type: String,
    val appData: ConsumerAppData? = null,
    val remotelyPaused: Boolean,
    val producerPaused: Boolean
) : ModelBase()
