/*
 * Serializable wrapper whose optional data field nests StopLivestreamData, null when absent.
 */
package network.models

import kotlinx.serialization.Serializable

@Serializable
data class StopLivestreamResponse(
    val data: StopLivestreamData? = null,
)
