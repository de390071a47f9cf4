package callstats.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name keeps the serialized type name fixed apart from the Kotlin name. Fields are
 * nullable but have no defaults, so each must be supplied.
 */
@Serializable
@SerialName("com.mireto.realtimekit.internal.callstats.models.OutboundAudioStreamStats")
data class OutboundAudioStreamStats (
    /** Total number of audio bytes sent (Bytes) */
    val bytesSent: Double?,
    /** Total number of audio packets sent */
    val packetsSent: Double?,
    /** Total number of audio bytes retransmitted (Bytes)*/
    val retransmittedBytesSent: Double?,
    /** Total number of audio packets retransmitted */
    val retransmittedPacketsSent: Double?,
    /** Additional audio data available remotely */
    var remoteData: RemoteInboundStreamStats?,
    /** Total number of Negative Acknowledgement packets */
    val nackCount: Double?
)
