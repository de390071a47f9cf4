package codec.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One RTP header extension: in router capabilities it carries kind, preferredId, preferredEncrypt
 * and direction; in a consumer's RTP parameters it carries id and encrypt. The uri names it in
 * both.
 */
@Serializable
@SerialName("com.mireto.realtimekit.socket.events.payloadmodel.outbound.RtpHeaderExtensionParameters")
data class RtpHeaderExtensionParameters(
    var kind: String? = null,
    var uri: String? = null,
    var preferredId: Int? = null,
    var preferredEncrypt: Boolean? = null,
    var direction: String? = null,
    var id: Int? = null,
    var encrypt: Boolean? = null,
)
