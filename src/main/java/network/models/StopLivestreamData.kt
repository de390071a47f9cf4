/*
 * Serializable payload with an optional message that defaults to null when absent.
 */
package network.models

import kotlinx.serialization.Serializable

@Serializable
data class StopLivestreamData(
    val message: String? = null,
)
