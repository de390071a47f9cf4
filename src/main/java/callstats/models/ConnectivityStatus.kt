package callstats.models

import kotlinx.serialization.Serializable

/**
 * Outcome of the connectivity test, one flag per candidate kind tried: host (direct), STUN
 * (server reflexive) and TURN (relay). A null flag means that part of the test gave no result.
 */
@Serializable
data class ConnectivityStatus(
    val hostConnectivity: Boolean?,
    val stunConnectivity: Boolean?,
    val turnConnectivity: Boolean?,
)
