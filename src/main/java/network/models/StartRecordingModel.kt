/*
 * Holds only the meeting ID for starting a recording, serialized under the JSON key meeting_id.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.mireto.realtimekit.network.models.StartRecordingModel")
data class StartRecordingModel(
    @SerialName("meeting_id") val meetingId: String,
)
