/*
 * Pairs a fixed transport summary with reassignable, nullable producer and consumer report lists.
 */
package callstats.models

import com.mireto.realtimekit.internal.callstats.events.TransportStatistics

data class ProcessedStatsReport(
    val transportReport: TransportStatistics,
    var producerReport: List<ProducerStatistics>?,
    var consumerReport: List<ConsumerStatistics>?,
)
