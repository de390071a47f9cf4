package callstats.models

import kotlinx.serialization.Serializable

/**
 * What the network quality test hands on once both the connectivity and the throughput test
 * have answered: the connectivity flags and the throughput test's figures.
 */
@Serializable
data class ConnectivityData(
    val connectivityStatus: ConnectivityStatus?,
    val throughput: Long,
    val fractionLoss: Long,
    val rtt: Long,
    val jitter: Long,
    val backendRtt: Long?,
)
