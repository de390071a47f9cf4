/*
 * Holds one snapshot of WebRTC transport counters and DTLS/ICE state as nullable serializable
 * fields. Byte and packet counts are kept as Double, and every field except
 * availableIncomingBitrate can be reassigned.
 */
package callstats.models

import kotlinx.serialization.Serializable

@Serializable
data class WebRtcTransportStats(
    var bytesReceived: Double?,
    var bytesSent: Double?,
    var roundTripTime: Double?,
    var totalRoundTripTime: Double?,
    var availableOutgoingBitrate: Double?,
    val availableIncomingBitrate: Double?,
    var dtlsCipher: String?,
    var dtlsState: String?,
    var iceRole: String?,
    var packetsReceived: Double?,
    var packetsSent: Double?
)
