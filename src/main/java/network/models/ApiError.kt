/*
 * Serializable error payload pairing an integer code with a message string.
 */
package network.models

import kotlinx.serialization.Serializable

@Serializable
data class ApiError(val code: Int, val message: String)
