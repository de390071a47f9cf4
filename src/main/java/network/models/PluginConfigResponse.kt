/*
 * Holds a plugin's configuration as read from JSON, including its files and named views.
 */
package network.models

import kotlinx.serialization.Serializable

/**
 * Only views and contentScript declare defaults; the other fields have none, including the
 * nullable ones.
 */
@Serializable
data class PluginConfigResponse(
    val name: String,
    val pluginId: String,
    val version: String,
    val description: String,

    val author: String?,
    val repository: String?,
    val tags: Array<String>,

    val picture: String,
    val url: String?,

    val files: PluginFiles,

    val views: Map<String, PluginView> = emptyMap(),
    val contentScript: String? = null,
)
