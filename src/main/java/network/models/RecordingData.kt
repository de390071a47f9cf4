/*
 * Holds only the string identifier of a recording, decoded from JSON.
 */
package network.models

import kotlinx.serialization.Serializable

@Serializable
data class RecordingData(
    val id: String
)
