package callstats.models

import kotlinx.serialization.Serializable

/**
 * Encoded as one "latitude,longitude" string by GeoLocationSerializer, not as a JSON object.
 */
@Serializable(with = GeoLocationSerializer::class)
data class GeoLocation(
    val latitude: Double?,
    val longitude: Double?
)
