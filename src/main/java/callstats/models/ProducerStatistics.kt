/*
 * Groups lists of outbound video and audio statistics under one producer id, for kotlinx
 * serialization.
 */
package callstats.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so fields absent from decoded input become empty values.
 */
@Serializable
@SerialName("com.mireto.realtimekit.internal.callstats.models.ProducerStatistics")
data class ProducerStatistics(
    val producerId: String = "",
    val videoStats: List<OutboundVideoRtp> = emptyList(),
    val audioStats: List<OutboundAudioStreamStats> = emptyList()
)
