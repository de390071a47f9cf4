/*
 * Decodes the success-flag envelope whose data key holds the created meeting.
 */
package network.models

import kotlinx.serialization.Serializable

@Serializable
data class CreateMeetingResponseWrapper(
    val success: Boolean,
    val data: CreateMeetingResponse
)
