/*
 * Inbound encoding data for kotlinx.serialization, where every property is optional and decodes to
 * null when missing.
 */
package payload.inbound

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName renames only the descriptor, not the JSON keys.
 */
@Serializable
@SerialName("com.mireto.realtimekit.socket.events.payloadmodel.inbound.Encodings")
data class Encodings(
    val ssrc: Int? = null,
    val rtx: Rtx? = null,
    val scalabilityMode: String? = null
)
