/*
 * Holds a pair of location strings, putLocation and getLocation; both must be present when
 * kotlinx.serialization decodes this type.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.mireto.realtimekit.network.models.PresignedUrlData")
data class PresignedUrlData(
        @SerialName("putLocation") val putLocation: String,
        @SerialName("getLocation") val getLocation: String
)
