/*
 * Serializable model of an IP lookup response carrying location and address fields.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields missing from the JSON decode as empty strings, and the JSON key loc fills location.
 */
@Serializable
data class IpDetailsResponsePayload(
    val city: String = "",
    val country: String = "",
    val region: String = "",
    @SerialName("loc")
    val location: String = "",
    val timezone: String = "",
    val ip: String = "",
    val postal: String = ""
)
