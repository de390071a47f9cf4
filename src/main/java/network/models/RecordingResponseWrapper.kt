/*
 * Unwraps a response whose recording details sit under a single required data key.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.mireto.realtimekit.network.models.RecordingResponseWrapper")
data class RecordingResponseWrapper(
    val data: RecordingData
)
