/*
 * Serializable model for plugin metadata decoded from JSON; every field is non-null with no
 * default, so each key must be present when decoding.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PluginDataResponse (
    val baseURL: String,
    val createdAt: String,
    val description: String,
    val id: String,
    val name: String,
    val organizationId: String,
    val picture: String,
    @SerialName("private") val private: Boolean,
    @SerialName("published") val published: Boolean,
    @SerialName("staggered") val staggered: Boolean,
    val tags: List<String>,
    val type: String,
    val updatedAt: String
)
