/*
 * Serializable DTLS parameters: an optional list of certificate fingerprints plus an optional role
 * string, both null by default.
 */
package codec.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.mireto.realtimekit.socket.events.payloadmodel.outbound.DtlsParameters")
data class DtlsParameters(
    var fingerprints: List<Fingerprint>? = null,
    var role: String? = null,
)
