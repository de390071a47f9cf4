/*
 * Serializable request body holding one action string, encoded as a JSON object with an "action"
 * key.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.mireto.realtimekit.network.models.ResumeRecordingModel")
internal data class ResumeRecordingModel(val action: String)
