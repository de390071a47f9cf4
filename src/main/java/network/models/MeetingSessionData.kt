/*
 * Carries meeting session fields from JSON, each defaulted when absent.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * roomNodeLink decodes from either key name; useHive maps to use_hive_media.
 */
@Serializable
data class MeetingSessionData(
    val title: String? = null,
    @JsonNames("room_node_link", "roomNodeLink")
    val roomNodeLink: String? = null,
    @SerialName("use_hive_media")
    val useHive: Boolean? = false,
    val sfu: Int = 1
)
