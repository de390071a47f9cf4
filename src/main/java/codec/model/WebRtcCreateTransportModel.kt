/*
 * Holds the transport data for a WebRTC create-transport event, as a serializable subtype of
 * ModelBase.
 */
package codec.model

import payload.ModelBase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so decoding accepts absent keys; the SerialName string, not this
 * package path, is the name serialization records.
 */
@Serializable
@SerialName("com.mireto.realtimekit.socket.events.payloadmodel.outbound.WebRtcCreateTransportModel")
data class WebRtcCreateTransportModel(
    var id: String? = null,
    var iceParameters: IceParameters? = null,
    var iceCandidates: List<IceCandidate>? = null,
    var dtlsParameters: DtlsParameters? = null,
    var producing: Boolean? = null
) : ModelBase()
