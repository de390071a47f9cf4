/*
 * Holds serializable remote-inbound stream metrics: jitter, loss figures, round-trip time values
 * and a local id.
 */
package callstats.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and has no default, so each metric may be null.
 */
@Serializable
@SerialName("com.mireto.realtimekit.internal.callstats.models.RemoteInboundStreamStats")
data class RemoteInboundStreamStats(
    val jitter: Double?,
    val fractionLost: Double?,
    val roundTripTime: Double?,
    val roundTripTimeMeasurements: Double?,
    val totalRoundTripTime: Double?,
    val packetsLost: Double?,
    val localId: String?,
)
