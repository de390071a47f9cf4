/*
 * Holds a plugin's room state for kotlinx.serialization, mapping the three ACL properties to
 * uppercase keys.
 */
package codec.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only enabledBy has a default, so decoding fails when any other property is missing.
 */
@Serializable
@SerialName("com.mireto.realtimekit.socket.events.payloadmodel.outbound.RoomStatePlugin")
data class RoomStatePlugin(
    val id: String,
    val staggered: Boolean,
    val enabledBy: String? = null,
    val stores: List<String>,
    @SerialName("ACLAccessRemovedUsers") val aclAccessRemovedUsers: List<String>,
    @SerialName("ACLAccessGrantedUsers") val aclAccessGrantedUsers: List<String>,
    @SerialName("ACLType") val aclType: String,
)
