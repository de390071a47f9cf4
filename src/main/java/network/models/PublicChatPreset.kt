/*
 * Public chat permissions: a send right plus text and file flags, without the private preset's
 * receive flag.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PublicChatPreset(
    @SerialName("can_send") val canSend: Boolean,
    val text: Boolean,
    val files: Boolean
)
