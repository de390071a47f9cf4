/*
 * Abstracts the media library behind call statistics and pre-call network tests. Four suspend
 * tests run against a list of ICE servers and report to an IceServerList observer. The close,
 * resume and stats calls act on producers, consumers and transports. Parse and extract helpers
 * turn raw reports into the shared stats models. The types chain: getTransportStats returns the
 * list that parseRTCReport takes, and the extract functions read its ParsedRTCStats.
 */
package com.mireto.realtimekit.internal.callstats

import com.evtavia.webrtckmp.RtcStatsReport
import com.mireto.media.webrtc.consumer.ConsumerId

import callstats.models.ConsumerStatistics
import callstats.models.InboundAudioRtp
import callstats.models.InboundVideoRtp
import network.models.IpDetailsResponsePayload
import callstats.models.OverallConsumerStatsValue
import callstats.models.ParsedRTCStats
import callstats.models.ProcessedStatsReport
import callstats.models.ProducerStatistics

import callstats.observers.IceServerList

/**
 * The producer, consumer, transport and ICE-server types are generic, so each implementation
 * supplies its own. The transport, stream and network-test calls are suspend functions.
 */
interface MediaSoupBridge<ProducerType, ConsumerType, TransportType, IceServerType> {
    /**
     * The four network tests share one shape: each returns Unit, so their results reach the caller
     * only through the observer.
     */
    suspend fun getConnectivity(iceServers: List<IceServerType>, observer: IceServerList)

    suspend fun getNetworkQuality(iceServers: List<IceServerType>, observer: IceServerList)

    suspend fun getNetworkInfo(iceServers: List<IceServerType>, observer: IceServerList)

    suspend fun getThroughput(iceServers: List<IceServerType>, observer: IceServerList)

    /**
     * Closing does not suspend, while resuming producers and consumers does.
     */
    fun closeConsumer(consumer: ConsumerType)

    fun closeProducer(producer: ProducerType)

    fun extractProducers(report: ParsedRTCStats): List<ConsumerStatistics>

    fun extractTransports(report: ParsedRTCStats): List<ProducerStatistics>

    // parse omitted = false: only the stream ids are recorded.
    suspend fun generateConsumerStreamMap(consumer: ConsumerType, parse: Boolean = false): ConsumerStatistics?

    suspend fun generateProducerStreamMap(producer: ProducerType, parse: Boolean = false): ProducerStatistics?

    suspend fun getConsumerStats(consumers: List<ConsumerType>): List<ConsumerStatistics>

    suspend fun getProducerStats(producers: List<ProducerType>): List<ProducerStatistics>

    suspend fun getRtpCapabilities(): IpDetailsResponsePayload

    suspend fun getTransportState(transport: TransportType, consuming: Boolean, producing: Boolean): ProcessedStatsReport

    suspend fun getTransportStats(transport: TransportType): List<RtcStatsReport>

    // statsTypeFilter omitted = an empty list, ownerId omitted = null.
    fun parseRTCReport(
        statsList: List<RtcStatsReport>,
        statsTypeFilter: List<String> = emptyList(),
        ownerId: String? = null,
    ): ParsedRTCStats

    suspend fun resumeConsumer(consumer: ConsumerType)

    suspend fun resumeProducer(producer: ProducerType)

    fun onRecvTransportCreated(consumerId: ConsumerId, overallConsumerStatsValue: OverallConsumerStatsValue, streamStatsData: InboundVideoRtp)

    fun onSendTransportCreated(consumerId: ConsumerId, overallConsumerStatsValue: OverallConsumerStatsValue, streamStatsData: InboundAudioRtp)
}
