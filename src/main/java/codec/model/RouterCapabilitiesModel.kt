/*
 * Carries a router's optional codec and header-extension lists under a fixed serial name.
 */
package codec.model

import payload.ModelBase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both lists default to null, so either may be absent when decoding.
 */
@Serializable
@SerialName("com.mireto.realtimekit.socket.events.payloadmodel.outbound.RouterCapabilitiesModel")
data class RouterCapabilitiesModel(
    val codecs: List<Codec>? = null,
    val headerExtensions: List<RtpHeaderExtensionParameters>? = null,
) : ModelBase() {
}
