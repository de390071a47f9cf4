package models

import kotlinx.serialization.Serializable

/**
 * The JSON body of a file chat message: {"name", "size", "link"} (what mapToChatMessage reads back).
 */
@Serializable
data class FileChatPayload(
    val name: String,
    val size: Long,
    val link: String,
)
