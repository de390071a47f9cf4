/*
 * Holds nullable, mutable totals of received video and audio packets.
 */
package callstats.models

data class OverallConsumerStatsValue (
    var totalVideoPacketReceived: Double?,
    var totalAudioPacketReceived: Double?
)
