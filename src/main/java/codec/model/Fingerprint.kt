/*
 * Holds a nullable algorithm and value pair for kotlinx serialization.
 */
package codec.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so either may be absent when decoding.
 */
@Serializable
@SerialName("com.mireto.realtimekit.socket.events.payloadmodel.outbound.Fingerprint")
data class Fingerprint(
    var algorithm: String? = null,
    var value: String? = null
)
