/*
 * Decodes a response that carries a success flag next to a "data" object read as
 * MeetingSessionData.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.mireto.realtimekit.network.models.MeetingSessionDataWrapper")
data class MeetingSessionDataWrapper(
    val success: Boolean,
    val data: MeetingSessionData
)
