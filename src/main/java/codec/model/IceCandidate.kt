package codec.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One ICE candidate of a transport created on the server.
 */
@Serializable
@SerialName("com.mireto.realtimekit.socket.events.payloadmodel.outbound.IceCandidate")
data class IceCandidate(
    var foundation: String? = null,
    var priority: Long? = null,
    var ip: String? = null,
    var protocol: String? = null,
    var port: Int? = null,
    var type: String? = null,
    var tcpType: String? = null,
)
