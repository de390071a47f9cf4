package callstats.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Stats of one received audio stream (an "inbound-rtp" entry of a WebRTC stats report whose
 * mediaType is audio). Every number is null when the report did not carry it.
 */
@Serializable
@SerialName("com.mireto.realtimekit.internal.callstats.models.InboundAudioRtp")
data class InboundAudioRtp(
    val audioLevel: Double?,
    val concealedSamples: Double?,
    val concealmentEvents: Double?,
    val jitterBufferDelay: Double?,
    val jitterBufferEmittedCount: Double?,
    val totalAudioEnergy: Double?,
    val totalSamplesDuration: Double?,
    val totalSamplesReceived: Double?,
    val bytesReceived: Double?,
    val packetsReceived: Double?,
    val packetsLost: Double?,
    val jitter: Double?,
    val nackCount: Double?
)
