/*
 * Serializable include string array, plus an exclude array that may be null.
 */
package network.models

import kotlinx.serialization.Serializable

@Serializable
data class PluginFiles(
    val include: Array<String>,
    val exclude: Array<String>?,
)
