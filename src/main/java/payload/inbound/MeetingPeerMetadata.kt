/*
 * Inbound peer metadata whose snake_case JSON keys map to camelCase properties through SerialName.
 */
package payload.inbound

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields are optional and decode to null when the key is absent.
 */
@Serializable
@SerialName("com.mireto.realtimekit.socket.events.payloadmodel.inbound.MeetingPeerMetadata")
data class MeetingPeerMetadata(
    @SerialName("view_type") val viewType: String? = null,
    @SerialName("preset_name") val presetName: String? = null
)
