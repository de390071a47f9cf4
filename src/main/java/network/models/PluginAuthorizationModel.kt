package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/*
* RoomName: is [meetingId]
* */
@Serializable
data class PluginAuthorizationModel(
    @SerialName(value = "roomName")
    val meetingId: String,
    val peerId: String
)
