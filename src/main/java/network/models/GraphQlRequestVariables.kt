/*
 * Serializable request variables: room name, password, and IP information, which defaults to null.
 */
package network.models

import kotlinx.serialization.Serializable

@Serializable
data class GraphQlRequestVariables(
    val roomName: String,
    val password: String,
    val ipInformation: String? = null
)
