package callstats.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Stats of the nominated ICE candidate pair of a WebRTC stats report.
 */
@Serializable
@SerialName("com.mireto.realtimekit.internal.callstats.models.CandidatePairStats")
data class CandidatePairStats(
    val availableIncomingBitrate: Double?,
    val availableOutgoingBitrate: Double?,
    val bytesReceived: Double?,
    val bytesSent: Double?,
    val currentRoundTripTime: Double?,
    val totalRoundTripTime: Double?
)
