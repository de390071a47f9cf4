/*
 * Carries one action string, encoded under the key action when serialized.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.mireto.realtimekit.network.models.StopRecordingModel")
data class StopRecordingModel(val action: String)
