package callstats.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import network.models.IpDetailsResponsePayload

/**
 * Encoded as one "latitude,longitude" string by GeoLocationSerializer, not as a JSON object.
 */
@Serializable(with = GeoLocationSerializer::class)
data class GeoLocation(
    val latitude: Double?,
    val longitude: Double?
)

/**
 * The location of an IP look-up: its loc field ("latitude,longitude") read as
 * GeoLocationSerializer reads it.
 */
val IpDetailsResponsePayload.geoLocation: GeoLocation
    get() = Json.decodeFromJsonElement(GeoLocationSerializer, JsonPrimitive(location))
