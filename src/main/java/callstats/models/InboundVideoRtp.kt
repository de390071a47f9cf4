package callstats.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Stats of one received video stream (an "inbound-rtp" entry of a WebRTC stats report whose
 * mediaType is video). Every number is null when the report did not carry it.
 */
@Serializable
@SerialName("com.mireto.realtimekit.internal.callstats.models.InboundVideoRtp")
data class InboundVideoRtp(
    val framesDecoded: Double?,
    val keyFramesDecoded: Double?,
    val framesReceived: Double?,
    val decoderImplementation: String?,
    val frameHeight: Double?,
    val frameWidth: Double?,
    val droppedFrames: Double?,
    val frameRateMean: Double?,
    val framesDropped: Double?,
    val framesPerSecond: Double?,
    val firCount: Double?,
    val bytesReceived: Double?,
    val packetsReceived: Double?,
    val packetsLost: Double?,
    val jitter: Double?,
    val nackCount: Double?
)
