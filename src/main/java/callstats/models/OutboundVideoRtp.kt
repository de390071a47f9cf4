package callstats.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Stats of one sent video stream (an "outbound-rtp" entry whose mediaType is video), with the
 * matching remote-inbound entry in [remoteData] once the whole report has been read.
 */
@Serializable
@SerialName("com.mireto.realtimekit.internal.callstats.models.OutboundVideoRtp")
data class OutboundVideoRtp(
    val hugeFramesSent: Double?,
    val pliCount: Double?,
    val qpSum: Double?,
    val framesEncoded: Double?,
    val framesSent: Double?,
    val keyFramesEncoded: Double?,
    val encoderImplementation: String?,
    val qualityLimitationReason: String?,
    val qualityLimitationResolutionChanges: Double?,
    val totalEncodeTime: Double?,
    val totalPacketSendDelay: Double?,
    val frameHeight: Double?,
    val frameWidth: Double?,
    val droppedFrames: Double?,
    val frameRateMean: Double?,
    val framesDropped: Double?,
    val framesPerSecond: Double?,
    val firCount: Double?,
    val bytesSent: Double?,
    val packetsSent: Double?,
    val retransmittedBytesSent: Double?,
    val retransmittedPacketsSent: Double?,
    var remoteData: RemoteInboundStreamStats?,
    val nackCount: Double?
)
