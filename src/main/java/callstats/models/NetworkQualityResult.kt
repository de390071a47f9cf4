package callstats.models

import kotlinx.serialization.Serializable
import network.models.IpDetailsResponsePayload

/**
 * Result of the pre-call network test: the client's IP details and location, whether any kind of
 * connection worked, and the connectivity and throughput figures behind it. mos is the mean
 * opinion score when one was computed.
 */
@Serializable
data class NetworkQualityResult(
    val localRtpCapabilities: IpDetailsResponsePayload,
    val geoLocation: GeoLocation?,
    val connectivity: Boolean,
    val mos: Double?,
    val connectivityStatus: ConnectivityStatus?,
    val throughput: Long,
    val fractionLoss: Long,
    val rtt: Long,
    val jitter: Long,
    val backendRtt: Long?,
)
