/*
 * Wraps the presigned URL payload under a required JSON "data" key.
 */
package network.models

import kotlinx.serialization.Serializable

@Serializable
data class PresignedUrlResponse(
    val data: PresignedUrlData,
)
