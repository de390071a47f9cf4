/*
 * Serializable record of a consumer's inbound video and audio RTP stats and its ids; any omitted
 * field falls back to an empty default.
 */
package callstats.models

import kotlinx.serialization.Serializable

@Serializable
data class ConsumerStatistics(
    val consumerId: String? = "",
    val peerId: String? = "",
    val producerId: String? = "",
    val videoStats: List<InboundVideoRtp> = listOf<InboundVideoRtp>(),
    val audioStats: List<InboundAudioRtp> = listOf<InboundAudioRtp>(),
)
