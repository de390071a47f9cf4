/*
 * Inbound peer flags decoded by kotlinx.serialization, where any omitted flag decodes as false.
 */
package payload.inbound

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON keys match the property names as written.
 */
@Serializable
@SerialName("com.mireto.realtimekit.socket.events.payloadmodel.inbound.MeetingPeerFlags")
data class MeetingPeerFlags(
    val hiddenParticipant: Boolean = false,
    val recorder: Boolean = false,
    val webinarHiddenParticipant: Boolean = false
)
