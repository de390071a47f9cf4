/*
 * Models chat private-messaging permission flags decoded from JSON by kotlinx.serialization.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each flag defaults to null, so missing JSON keys decode without error and stay distinct from
 * false.
 */
@Serializable
data class ChatPrivatePermissions(@SerialName("can_send") val canSend: Boolean? = null, @SerialName("can_receive") val canReceive: Boolean? = null, @SerialName("text") val text: Boolean? = null, @SerialName("files") val files: Boolean? = null,)
