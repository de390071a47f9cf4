/*
 * Serializable wrapper pairing a success flag with data and error, each defaulting to null.
 */
package network.models

import kotlinx.serialization.Serializable

@Serializable
data class UserDataWrapper(
    val success: Boolean,
    val data: ParticipantDataWrapper? = null,
    val error: ApiError? = null
)
