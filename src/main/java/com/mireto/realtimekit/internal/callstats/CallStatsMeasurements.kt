/*
 * Collects WebRTC statistics for producers, consumers and transports, and runs connectivity,
 * throughput and network-quality tests whose outcomes go to listener callbacks. Producers and
 * consumers register their outbound-rtp and inbound-rtp stream ids in producerIds and consumerIds
 * through generateProducerStreamMap and generateConsumerStreamMap. parseRTCReport then uses those
 * maps, or an explicit owner id, to group raw stats into ParsedRtcStats, and extractTransports and
 * extractProducers turn that into per-producer and per-consumer lists. While it parses inbound
 * streams, it compares packet counts with running totals in consumerStats and reports audio and
 * video freezes to callStatsObserver. The tests are layered: getNetworkInfo fetches IP details and
 * wraps getNetworkQuality, which merges the results of getConnectivity and getThroughput once both
 * have arrived.
 */
package com.mireto.realtimekit.internal.callstats

import logging.Logger
import callstats.models.CandidatePairStats
import callstats.models.ConnectivityData
import callstats.models.ConnectivityStatus
import callstats.models.ConsumerPeerIdValue
import callstats.models.ConsumerStatistics
import callstats.models.DataThroughputTestResults
import callstats.models.geoLocation
import callstats.models.InboundAudioRtp
import callstats.models.InboundVideoRtp
import network.models.IpDetailsResponsePayload as IpDetails
import callstats.models.NetworkQualityResult
import callstats.models.OutboundAudioStreamStats
import callstats.models.OutboundVideoRtp
import callstats.models.OverallConsumerStatsValue
import callstats.models.ParsedConsumerStats
import callstats.models.ParsedProducerStats
import callstats.models.ParsedRTCStats as ParsedRtcStats
import callstats.models.ProcessedStatsReport
import callstats.models.ProducerStatistics
import callstats.models.RemoteInboundStreamStats
import callstats.models.TestResult
import callstats.models.ThroughputInformation
import callstats.models.WebRtcTransportStats
import callstats.observers.CallStatsListener
import callstats.observers.IceServerList
import callstats.observers.TestCallbacks
import com.mireto.media.webrtc.consumer.Consumer
import com.mireto.media.webrtc.consumer.ConsumerId
import com.mireto.media.webrtc.producer.Producer
import com.mireto.media.webrtc.producer.ProducerId
import com.mireto.media.webrtc.transport.MediaTransport
import com.mireto.realtimekit.internal.callstats.api.IPApiService as IpApiService
import com.mireto.realtimekit.internal.callstats.events.TransportStatistics
import com.mireto.realtimekit.internal.callstats.tests.ConnectivityTest
import com.mireto.realtimekit.internal.callstats.tests.ThroughputTest
import com.evtavia.webrtckmp.IceServer
import com.evtavia.webrtckmp.RtcConfiguration
import com.evtavia.webrtckmp.RtcStatsReport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

/**
 * One instance keeps the id maps, running totals and freeze sets across calls. The outcome of any
 * parse therefore depends on which producers and consumers were registered, resumed or closed
 * earlier on the same instance.
 */
internal class CallStatsMeasurements(
    private val callStatsObserver: CallStatsListener,
    private val coroutineScope: CoroutineScope,
    private val logger: Logger,
) : MediaSoupBridge<Producer, Consumer, MediaTransport, IceServer> {

    /**
     * Maps an outbound-rtp stats id to the producer that owns it. generateProducerStreamMap fills
     * it and closeProducer prunes it. When parseRTCReport gets no ownerId, this map alone decides
     * which producer an outbound stream belongs to.
     */
    private val producerIds = mutableMapOf<String, ProducerId>()
    /**
     * Maps an inbound-rtp stats id to its consumer. generateConsumerStreamMap fills it and
     * closeConsumer prunes it. Without an ownerId, parseRTCReport attributes inbound streams only
     * through this map.
     */
    private val consumerIds = mutableMapOf<String, ConsumerId>()
    /**
     * Holds the producer and peer ids per consumer. resumeConsumer sets an entry and closeConsumer
     * removes it. extractProducers leaves peerId and producerId null for any consumer missing
     * here.
     */
    private val consumerInfo = mutableMapOf<ConsumerId, ConsumerPeerIdValue>()
    /**
     * Keeps running packet totals per consumer across parses, so each new inbound sample can be
     * compared with the previous one. parseRTCReport creates an entry with two zero values the
     * first time it parses a consumer's inbound stream, and closeConsumer does not remove it.
     */
    private val consumerStats = mutableMapOf<ConsumerId, OverallConsumerStatsValue>()
    /**
     * Holds the consumers whose last video comparison showed no new packets. Membership decides
     * whether a later increase sends a "resume" event.
     */
    private val videoFrozenConsumers = mutableSetOf<ConsumerId>()
    /**
     * Holds the consumers whose last audio comparison showed no new packets. Membership decides
     * whether a later increase sends a "resume" event.
     */
    private val audioFrozenConsumers = mutableSetOf<ConsumerId>()

    /**
     * Fetches IP details from a new IpApiService on every call. getNetworkInfo uses the result as
     * localRtpCapabilities and for geoLocation.
     */
    override suspend fun getRtpCapabilities(): IpDetails {
        return IpApiService().getIpDetails()
    }

    /**
     * Fallback server list that getConnectivity and getThroughput use when the caller passes an
     * empty list.
     */
    private val iceServers = listOf(
        IceServer(listOf("turn:turn.example:443?transport=tcp"), "<TURN_USERNAME>", "<TURN_PASSWORD>"),
        IceServer(listOf("turn:turn.example:3478?transport=udp"), "<TURN_USERNAME>", "<TURN_PASSWORD>"),
    )

    /**
     * Runs one ConnectivityTest against the chosen servers and reports a ConnectivityStatus built
     * from the isConnectivity flags of the host, STUN and TURN results. Any of the three can be
     * null when the test supplies no result for it.
     */
    override suspend fun getConnectivity(iceServers: List<IceServer>, observer: IceServerList) {
        try {
            // ifEmpty keeps a non-empty caller list as it is; only an empty list falls back to the
            // defaults. The defaults are reached through this. because the parameter shadows the
            // field.
            val server = iceServers.ifEmpty {
                this.iceServers
            }

            val configuration = RtcConfiguration(
               iceServers = server,
            )

            // Both callbacks capture these variables. Only the success callback assigns them, and
            // the failure callback reads them to report whatever partial status was stored.
            var hostConnectivityTestResult: TestResult? = null
            var stunConnectivityTestResult: TestResult? = null
            var turnConnectivityTestResult: TestResult? = null

            // Passed to ConnectivityTest as its failure callback. It logs the reason and forwards
            // it with the three stored results, each still null unless the success callback of
            // this same test ran earlier.
            val onHostConnectivityFailed: (String) -> Unit = { reason ->
                logger.error("Host Connectivity Failed! reason: $reason")
                observer.onTestFailed(
                    message = reason,
                    connectivity = ConnectivityStatus(
                        hostConnectivityTestResult?.isConnectivity,
                        stunConnectivityTestResult?.isConnectivity,
                        turnConnectivityTestResult?.isConnectivity,
                    ),
                )
            }

            // The first lambda is the success callback. It stores the results before notifying, so
            // a failure call that comes later sees them.
            val connectivityTest =  ConnectivityTest(
                rtcConfig = configuration,
                { hostTestResult, stunTestResult, turnTestResult ->
                    hostConnectivityTestResult = hostTestResult
                    stunConnectivityTestResult = stunTestResult
                    turnConnectivityTestResult = turnTestResult

                    observer.onTestSuccess(
                        ConnectivityStatus(
                            hostTestResult?.isConnectivity,
                            stunTestResult?.isConnectivity,
                            turnTestResult?.isConnectivity,
                        ),
                    )
                },
                onHostConnectivityFailed,
                coroutineScope = coroutineScope,
                logger = logger,
            )

            // Starts the test with the argument 5000. No return value is used here; results reach
            // the observer only through the two callbacks.
            connectivityTest.startTest(5000)
        } catch (e: Exception) {
            // Only exceptions thrown while building the configuration or the test, or thrown by
            // startTest itself, end up here. They are sent to onTestException rather than
            // onTestFailed.
            logger.error("Error while executing connectivity tests: $e")
            observer.onTestException(e)
        }
    }



    /**
     * Audio freeze check, called from parseRTCReport for each recorded inbound audio stream. It
     * compares the consumer's stored audio packet total with the new packetsReceived. Equal counts
     * mean no packets arrived since the last comparison, so the consumer is marked frozen and a
     * "pause" event is sent. A different count is stored, and a "resume" event follows if the
     * consumer was frozen. For example, stored 120 and new 120 gives pause; a later 150 stores 150
     * and gives resume.
     */
    override fun onSendTransportCreated(
        consumerId: ConsumerId,
        overallConsumerStatsValue: OverallConsumerStatsValue,
        streamStatsData: InboundAudioRtp,
    ) {
        // Membership in audioFrozenConsumers is not checked before notifying, so a "pause" event
        // is sent on every parse where the count stays the same, not only the first.
        if (overallConsumerStatsValue.totalAudioPacketReceived == streamStatsData.packetsReceived) {
            audioFrozenConsumers.add(consumerId)

            logger.debug("audio frozen for consumer id: $consumerId")
            callStatsObserver.onAudioFrozenChanged(freezeState = "pause", consumerId = consumerId.value)
        } else {
            // The total changes only here, so the next comparison is against the latest count that
            // differed.
            overallConsumerStatsValue.totalAudioPacketReceived = streamStatsData.packetsReceived
            if (audioFrozenConsumers.contains(consumerId)) {
                logger.debug("audio working fine for consumer id: $consumerId")

                audioFrozenConsumers.remove(consumerId)
                callStatsObserver.onAudioFrozenChanged(freezeState = "resume", consumerId = consumerId.value)
            }
        }
    }

    /**
     * Video freeze check, following the same rules as onSendTransportCreated but using
     * totalVideoPacketReceived and videoFrozenConsumers. parseRTCReport calls it only for recorded
     * inbound video streams whose decoderImplementation is not "unknown".
     */
    override fun onRecvTransportCreated(
        consumerId: ConsumerId,
        overallConsumerStatsValue: OverallConsumerStatsValue,
        streamStatsData: InboundVideoRtp,
    ) {
        // For example, a stored 300 with a new packetsReceived of 300 sends "pause" on each such
        // parse until the count moves. A later 340 is stored and, since the consumer is in the
        // set, sends "resume".
        if (overallConsumerStatsValue.totalVideoPacketReceived == streamStatsData.packetsReceived) {
            videoFrozenConsumers.add(consumerId)

            logger.debug("video frozen for consumer id: $consumerId")
            callStatsObserver.onVideoFrozenChanged(freezeState = "pause", consumerId = consumerId.value)
        } else {
            overallConsumerStatsValue.totalVideoPacketReceived = streamStatsData.packetsReceived
            if (videoFrozenConsumers.contains(consumerId)) {
                logger.debug("video working fine for consumer id: $consumerId")
                videoFrozenConsumers.remove(consumerId)
                callStatsObserver.onVideoFrozenChanged(freezeState = "resume", consumerId = consumerId.value)
            }
        }
    }

    /**
     * Runs the connectivity and throughput tests and sends one combined ConnectivityData success
     * once both have succeeded. Each success callback stores its own result and then checks both,
     * so whichever test finishes second triggers the notification. Nothing is sent on success if
     * either test never succeeds.
     */
    override suspend fun getNetworkQuality(iceServers: List<IceServer>, observer: IceServerList) {
        try {
            // Shared by both callback sets. A success from one test leaves its value here for the
            // other test's callback to find.
            var connectivityTestResult: ConnectivityStatus? = null
            var networkQualityResult: ThroughputInformation? = null

            // connection status
            val connectivityCallbacks = TestCallbacks(onSuccess = { result ->
                connectivityTestResult = (result as? ConnectivityStatus)
                if (connectivityTestResult!=null && networkQualityResult!=null) {
                    // The safe cast above stores null for a result of any other type, which keeps
                    // this combined success from being sent. The !! reads rely on the null check
                    // made just before, within this callback.
                    observer.onTestSuccess(
                        data = ConnectivityData(
                            connectivityStatus = connectivityTestResult,
                            throughput = networkQualityResult!!.throughputValue,
                            fractionLoss = networkQualityResult!!.fractionLossValue,
                            rtt = networkQualityResult!!.rttValue,
                            jitter = networkQualityResult!!.jitterValue,
                            backendRtt = networkQualityResult!!.backendRttValue,
                        ),
                    )
                }

            },  onFailure = { message, _ ->
                observer.onTestFailed(message = message, connectivity = null)
            },  onException = { ex ->
                observer.onTestException(ex)
            })

            // quality score
            val qualityCallbacks  = TestCallbacks(onSuccess = { result ->
                networkQualityResult = (result as? ThroughputInformation)

                if (connectivityTestResult!=null && networkQualityResult!=null) {
                    // This repeats the combination from the connectivity callback, so the same
                    // data is sent whichever test finishes first.
                    observer.onTestSuccess(
                        data = ConnectivityData(
                            connectivityStatus = connectivityTestResult,
                            throughput = networkQualityResult!!.throughputValue,
                            fractionLoss = networkQualityResult!!.fractionLossValue,
                            rtt = networkQualityResult!!.rttValue,
                            jitter = networkQualityResult!!.jitterValue,
                            backendRtt = networkQualityResult!!.backendRttValue,
                        ),
                    )
                }

            }, onFailure = { message,_ ->
                observer.onTestFailed(message = message, connectivity = null)
            }, onException = { ex ->
                observer.onTestException(ex)
            })

            // getConnectivity returns before getThroughput is started. Both forward failures with
            // connectivity null, so the observer can receive one failure from each test.
            getConnectivity(iceServers, connectivityCallbacks)
            getThroughput(iceServers, qualityCallbacks)

        } catch (e: Exception) {
            // Each called method catches its own exceptions and reports them through the
            // callbacks' onException. So this handler sees only exceptions raised outside those
            // methods' own try blocks.
            logger.error("Error while executing network quality test: $e")
            observer.onTestException(e)
        }
    }

    /**
     * Fetches IP details first, then runs getNetworkQuality and turns its combined
     * ConnectivityData into a NetworkQualityResult. The result adds the IP details, their
     * geoLocation and an overall connectivity flag; mos is always null.
     */
    override suspend fun getNetworkInfo(iceServers: List<IceServer>, observer: IceServerList) {
        try {
            // runBlocking blocks the calling thread until the IP lookup completes, even though
            // this function is itself suspending. If the lookup throws, the catch below reports
            // the exception and no test runs.
            val ipDetails = runBlocking { getRtpCapabilities() }

            // connectivity is true when any of the host, STUN or TURN flags is true. For example,
            // host false, STUN null and TURN true gives true, while all three null gives false.
            // The cast to ConnectivityData throws for any other result type.
            val testCallbacks = TestCallbacks(onSuccess = { result ->
                val connectivityData = (result as ConnectivityData)
                val connectivityStatus = connectivityData.connectivityStatus
                val connectivity = (connectivityStatus?.hostConnectivity == true || connectivityStatus?.stunConnectivity == true || connectivityStatus?.turnConnectivity == true)

                observer.onTestSuccess(
                    data = NetworkQualityResult(
                        localRtpCapabilities = ipDetails,
                        geoLocation = ipDetails.geoLocation,
                        connectivity = connectivity,
                        mos = null,
                        connectivityStatus = connectivityStatus,
                        throughput = connectivityData.throughput,
                        fractionLoss = connectivityData.fractionLoss,
                        rtt = connectivityData.rtt,
                        jitter = connectivityData.jitter,
                        backendRtt = connectivityData.backendRtt,
                    ),
                )
            }, onFailure = { message, data ->
                observer.onTestFailed(message = message, connectivity = data)
            }, onException = { ex ->
                observer.onTestException(ex)
            })

            // Failures from getNetworkQuality arrive with connectivity null, and the callbacks
            // above forward that value unchanged.
            getNetworkQuality(iceServers, testCallbacks)
        } catch (e: Exception) {
            logger.error("Error while executing network quality test: $e")
            observer.onTestException(e)
        }
    }

    /**
     * Registers the consumer's inbound-rtp stream ids and runs a parse, which can send freeze
     * events, then records the consumer's producer and peer ids. The parsed statistics are
     * discarded. Because consumerInfo is written after the parse, the discarded result of a first
     * resume carries no peer or producer id.
     */
    override suspend fun resumeConsumer(consumer: Consumer) {
        generateConsumerStreamMap(consumer, true)
        consumerInfo[consumer.id] =
            ConsumerPeerIdValue(consumer.producerId, consumer.peerId)
    }


    /**
     * Builds one ProducerStatistics per producer key in producerStreamMapView. Each listed
     * outbound video or audio id is resolved into the stats stored in outboundVideoRtpView or
     * outboundAudioRtpView.
     */
    override fun extractTransports(report: ParsedRtcStats): MutableList<ProducerStatistics> {
        val transportStats = mutableListOf<ProducerStatistics>()
        try {
            report.producerStreamMapView.entries.forEach { producerStat ->
                val id = producerStat.key.value
                // In reports from parseRTCReport, each id is put into the view just before it is
                // added to the id list, so these !! lookups find an entry. A report built without
                // that pairing would throw here.
                val outboundVideoRtp = producerStat.value.outboundVideoRtpId.map { id ->
                    report.outboundVideoRtpView[id]!!
                }
                val outboundAudioRtp = producerStat.value.outboundAudioRtpId.map { id ->
                    report.outboundAudioRtpView[id]!!
                }
                val streamStats = ProducerStatistics(
                    producerId = id,
                    videoStats = outboundVideoRtp,
                    audioStats = outboundAudioRtp,
                )
                transportStats.add(streamStats)
            }
        } catch (e: Error) {
            logger.error(
                "getProducersStatsFromReport:  $e, $report",
            )
        }

        return transportStats
    }

    /**
     * Builds one ConsumerStatistics per consumer key in consumerStreamMapView. Each listed inbound
     * video or audio id is resolved into its view entry, with the same pairing rule as in
     * extractTransports.
     */
    override fun extractProducers(report: ParsedRtcStats): MutableList<ConsumerStatistics> {
        val consumerStats = mutableListOf<ConsumerStatistics>()
        try {
            report.consumerStreamMapView.entries.forEach { consumerStat ->
                val id = consumerStat.key.value
                // Both values come from consumerInfo and are null for a consumer that was never
                // resumed or has since been closed.
                val peerId = consumerInfo[ConsumerId(id)]?.peerId
                val producerId = consumerInfo[ConsumerId(id)]?.producerId
                val inboundVideoRtp = consumerStat.value.inboundVideoRtpId.map { id ->
                    report.inboundVideoRtpView[id]!!
                }
                val inboundAudioRtp = consumerStat.value.inboundAudioRtpId.map { id ->
                    report.inboundAudioRtpView[id]!!
                }
                val streamStats = ConsumerStatistics(
                    consumerId = id,
                    peerId = peerId,
                    producerId = producerId,
                    videoStats = inboundVideoRtp,
                    audioStats = inboundAudioRtp,
                )
                consumerStats.add(streamStats)
            }
        } catch (e: Error) {
            logger.error(
                "getConsumerStatsFromReport:  $e, $report",
            )
        }
        return consumerStats
    }

    /**
     * Returns one entry per producer, built with parse on. mapNotNull leaves out producers whose
     * getStats returns null or whose parse yields no producer entry.
     */
    override suspend fun getProducerStats(producers: List<Producer>): List<ProducerStatistics> {
        return producers.mapNotNull { producer -> generateProducerStreamMap(producer, true) }
    }

    /**
     * Returns one entry per consumer, dropping any that give null. Each call also runs the freeze
     * checks for the consumers' recorded inbound streams, so calling it advances the stored packet
     * totals.
     */
    override suspend fun getConsumerStats(consumers: List<Consumer>): List<ConsumerStatistics> {
        return consumers.mapNotNull { consumer -> generateConsumerStreamMap(consumer, true) }
    }

    /**
     * Removes every outbound stream id mapped to this producer, so later parses without an ownerId
     * no longer attribute those streams to it. Removing through the iterator avoids a
     * ConcurrentModificationException while the map is being walked.
     */
    override fun closeProducer(producer: Producer) {
        val producerIt = producerIds.iterator()
        while (producerIt.hasNext()) {
            val entry = producerIt.next()
            if (producer.id == entry.value) {
                producerIt.remove()
            }
        }
    }

    /**
     * Drops the consumer's inbound stream ids and its peer info. Its entry in consumerStats and
     * any membership in the frozen sets stay in place.
     */
    override fun closeConsumer(consumer: Consumer) {
        val consumerIt = consumerIds.iterator()
        while (consumerIt.hasNext()) {
            val entry = consumerIt.next()
            if (consumer.id == entry.value) {
                consumerIt.remove()
            }
        }

        // consumerInfo is keyed by consumer id, so this loop removes at most one entry.
        val consumerInfoIt = consumerInfo.iterator()
        while (consumerInfoIt.hasNext()) {
            val entry = consumerInfoIt.next()
            if (consumer.id == entry.key) {
                consumerInfoIt.remove()
            }
        }
    }

    /**
     * Runs a ThroughputTest and reports a ThroughputInformation. Throughput, rtt and backendRtt
     * come from the test, and fractionLoss and jitter are fixed at 0.
     */
    override suspend fun getThroughput(
        iceServers: List<IceServer>,
        observer: IceServerList,
    ) {
        try {
            // Same fallback as in getConnectivity: only an empty list uses the default servers.
            val server = iceServers.ifEmpty {
                this.iceServers
            }

            val configuration = RtcConfiguration(
                iceServers = server
            )

            val throughputTest = ThroughputTest(
                rtcConfig = configuration,
                { data ->
                    val dataTransfer = data as DataThroughputTestResults
                    // The cast to DataThroughputTestResults throws for any other result type.
                    observer.onTestSuccess(
                        data =
                            ThroughputInformation(
                                throughput = dataTransfer.throughputValue,
                                fractionLoss = 0L,
                                rtt = dataTransfer.rttValue,
                                jitter = 0L,
                                backendRtt = dataTransfer.backendRttValue,
                            ),
                    )
                },
                { reason ->
                    logger.error("Throughput test failed! Reason: $reason")
                    // Throughput failures never carry connectivity data.
                    observer.onTestFailed(
                        message = reason,
                        connectivity = null,
                    )
                },
                coroutineScope = coroutineScope,
                logger = logger,
            )

            // Starts the test with the argument 20000. As in getConnectivity, results reach the
            // observer only through the callbacks.
            throughputTest.startTest(20000)
        } catch (e: Exception) {
            logger.error("Error while executing throughput tests: $e")
            observer.onTestException(e)
        }
    }

    /**
     * Parses one transport's stats for all five handled types and packages the transport, producer
     * and consumer parts. The producer or consumer list is null when the parse set the matching
     * stale flag, so the caller gets null instead of a partial list.
     */
    override suspend fun getTransportState(
        transport: MediaTransport,
        consuming: Boolean,
        producing: Boolean,
    ): ProcessedStatsReport {
        val report = parseRTCReport(
            statsList = getTransportStats(transport),
            statsTypeFilter = listOf(
                "transport",
                "candidate-pair",
                "inbound-rtp",
                "outbound-rtp",
                "remote-inbound-rtp",
                ),
        )

        // report.transport can be null when the stats contain neither a transport entry nor a
        // nominated candidate-pair entry.
        val transportStats = TransportStatistics(
            transportId = transport.localId,
            consuming = consuming,
            producing = producing,
            stats = report.transport,
        )
        val producerStats = if (report.staleProducerStreamMap) null else extractTransports(report)
        val consumerStats = if (!report.staleConsumerStreamMap) extractProducers(report) else null
        return ProcessedStatsReport(transportReport = transportStats, producerReport = producerStats, consumerReport = consumerStats)
    }

    /**
     * getStats may return null. listOfNotNull turns that into an empty list, and parseRTCReport
     * then returns a ParsedRtcStats with nothing filled in.
     */
    override suspend fun getTransportStats(transport: MediaTransport): List<RtcStatsReport> {
        return listOfNotNull(transport.getStats())
    }

    /**
     * Returns null when the consumer has no stats report. Every inbound-rtp id in the report is
     * registered for this consumer before parsing, and the consumer's own id is passed as ownerId.
     * So its recorded streams group under one key, the stale flag is not set, and firstOrNull
     * returns that entry. It returns null if no stream had mediaType audio or video.
     */
    override suspend fun generateConsumerStreamMap(
        consumer: Consumer,
        parse: Boolean,
    ): ConsumerStatistics? {
        val report = consumer.getStats()
            ?: return null
        val consumerId = consumer.id
        report.stats.values.forEach { stat ->
            if (stat.type == "inbound-rtp") {
                // Registering an id that is already mapped overwrites it, so the consumer
                // registered last owns that id.
                consumerIds[stat.id] = consumerId
            }
        }
        // With parse false, only the registration above takes place.
        val stats = if (parse) {
            extractProducers(
                parseRTCReport(
                    statsList = listOf(report),
                    statsTypeFilter = listOf("inbound-rtp"),
                    ownerId = consumerId.value,
                ),
            ).firstOrNull()
        } else { null }

        return stats
    }

    /**
     * Returns null when the producer has no stats report. It registers every outbound-rtp id for
     * this producer and then parses with the producer's own id as ownerId. So all of its audio and
     * video streams land under one key, and firstOrNull returns that entry.
     */
    override suspend fun generateProducerStreamMap(
        producer: Producer,
        parse: Boolean,
    ): ProducerStatistics? {
        val report = producer.getStats()
            ?: return null
        val producerId = producer.id
        report.stats.values.forEach { stat ->
            if (stat.type == "outbound-rtp") {
                // Registering an id that is already mapped overwrites it, so the producer
                // registered last owns that id.
                producerIds[stat.id] = producerId
            }
        }
        // Including remote-inbound-rtp in the filter lets the pass after the loop in
        // parseRTCReport attach remote data to each outbound stream.
        val stats = if (parse) {
            extractTransports(
                parseRTCReport(
                    statsList = listOf(report),
                    statsTypeFilter = listOf("outbound-rtp", "remote-inbound-rtp"),
                    ownerId = producerId.value,
                ),
            ).firstOrNull()
        } else { null }

        return stats
    }

    /**
     * Registers the producer's outbound stream ids and discards the parsed result. Unlike
     * resumeConsumer, it records nothing else.
     */
    override suspend fun resumeProducer(producer: Producer) {
        generateProducerStreamMap(producer, true)
    }

    // stats may report the flag as a Boolean, a String or an Int
    private fun parseBoolean(value: Any): Boolean {
        // Strings go through toBoolean, so "true" in any letter case gives true. Only an Int equal
        // to 1 counts as true. Any other type, for example a Long 1 or a Double 1.0, gives false.
        return when (value) {
            is Boolean -> value
            is String -> value.toBoolean()
            is Int -> value == 1
            else -> false
        }
    }

    /**
     * Builds a ParsedRtcStats in one pass over every stat of every report, skipping types not in
     * statsTypeFilter. Three passes follow: attach remote-inbound data to outbound streams, fold
     * the nominated candidate pair into the transport entry, and replace the transport round-trip
     * time with the largest remote one. A given ownerId assigns every inbound or outbound stream
     * to that owner; otherwise the owner comes from consumerIds or producerIds.
     */
    override fun parseRTCReport(
        statsList: List<RtcStatsReport>,
        statsTypeFilter: List<String>,
        ownerId: String?,
    ): ParsedRtcStats {
        val parsedStatsInfo = ParsedRtcStats()
        // Stats are visited in list order and then in each report's value order. For transport and
        // candidate-pair stats, a later entry replaces an earlier one.
        statsList.flatMap { rtcStatsReport ->
            rtcStatsReport.stats.values
        }.forEach { stat ->
            val type = stat.type
            val stats = stat.members
            when {
                type !in statsTypeFilter -> {
                    return@forEach
                }

                type == "inbound-rtp" -> {
                    val id = stat.id
                    // With ownerId null and an id missing from consumerIds, consumerId is null and
                    // the stream is skipped entirely, without setting the stale flag.
                    val consumerId = ownerId ?: consumerIds[id]?.value

                    if (consumerId != null) {
                        // The first time a consumer is seen, its running totals are created with
                        // two zeros. The entry then survives across parses.
                        if (consumerStats[ConsumerId(consumerId)] == null) {
                            consumerStats[ConsumerId(consumerId)] =
                                OverallConsumerStatsValue(0.0.toDouble(), 0.0.toDouble())
                        }
                        val perConsumerStats = consumerStats[ConsumerId(consumerId)]!!
                        val mediaType = stats["mediaType"]
                        // Streams whose mediaType is something else, or missing, are ignored.
                        if (mediaType == "video" || mediaType == "audio") {
                            // This is a stream id that was never recorded by
                            // generateConsumerStreamMap. Flagging the parse as stale makes
                            // getTransportState return null consumers instead of a partial list.
                            if (consumerIds[id] == null) {
                                // This line is reached only when ownerId is given but the id was
                                // never registered. Without ownerId, an unregistered id has
                                // already produced a null consumerId above.
                                parsedStatsInfo.staleConsumerStreamMap = true;
                            } else if (!parsedStatsInfo.consumerStreamMapView.containsKey(ConsumerId(consumerId))) {
                                // The entry is created only when the key is absent, so within one
                                // parse only the first audio or video stream seen for a consumer
                                // is recorded. Any later stream for the same consumer takes
                                // neither branch. For example, an audio stream followed by a video
                                // stream for one consumer records only the audio stats.
                                parsedStatsInfo.consumerStreamMapView[ConsumerId(consumerId)] =
                                    ParsedConsumerStats(
                                        inboundVideoRtpId = ArrayList(),
                                        inboundAudioRtpId = ArrayList(),
                                    )
                                // A video stream whose decoder is "unknown" leaves the consumer
                                // with empty id lists, no stats and no freeze check for this
                                // parse.
                                if (mediaType == "video") {
                                    val decoderImplementation =
                                        stats["decoderImplementation"];
                                    // streams with an "unknown" decoder are skipped, but the key stays registered
                                    if (decoderImplementation != "unknown") {
                                        val inboundVideoStats = InboundVideoRtp(
                                            framesDecoded = stats["framesDecoded"].toString().toDoubleOrNull(),
                                            keyFramesDecoded = stats["keyFramesDecoded"].toString().toDoubleOrNull(),
                                            framesReceived = stats["framesReceived"].toString().toDoubleOrNull(),
                                            decoderImplementation = stats["decoderImplementation"] as String?,
                                            frameHeight = stats["frameHeight"].toString().toDoubleOrNull(),
                                            frameWidth = stats["frameWidth"].toString().toDoubleOrNull(),
                                            droppedFrames = stats["droppedFrames"].toString().toDoubleOrNull(),
                                            frameRateMean = stats["frameRateMean"].toString().toDoubleOrNull(),
                                            framesDropped = stats["framesDropped"].toString().toDoubleOrNull(),
                                            framesPerSecond = stats["framesPerSecond"].toString().toDoubleOrNull(),
                                            firCount = stats["firCount"].toString().toDoubleOrNull(),
                                            bytesReceived = stats["bytesReceived"].toString().toDoubleOrNull(),
                                            packetsReceived = stats["packetsReceived"].toString().toDoubleOrNull(),
                                            packetsLost = stats["packetsLost"].toString().toDoubleOrNull(),
                                            jitter = stats["jitter"].toString().toDoubleOrNull(),
                                            nackCount = stats["nackCount"].toString().toDoubleOrNull(),
                                        )
                                        // The view entry is written before the id is added to the
                                        // list, which extractProducers relies on for its !!
                                        // lookups.
                                        parsedStatsInfo.inboundVideoRtpView[id] = inboundVideoStats
                                        parsedStatsInfo.consumerStreamMapView[ConsumerId(consumerId)]?.inboundVideoRtpId?.add(
                                            id,
                                        )
                                        // The freeze check runs during parsing. Every parse that
                                        // reaches this point, including those started by
                                        // resumeConsumer and getConsumerStats, advances the stored
                                        // video total.
                                        onRecvTransportCreated(
                                            ConsumerId(consumerId),
                                            perConsumerStats,
                                            inboundVideoStats,
                                        )
                                    }
                                } else {
                                    // Audio streams have no decoder filter, so every recorded
                                    // audio stream gets stats and a freeze check.
                                    val inboundAudioStats = InboundAudioRtp(
                                        audioLevel = stats["audioLevel"].toString().toDoubleOrNull(),
                                        concealedSamples = stats["concealedSamples"].toString().toDoubleOrNull(),
                                        concealmentEvents = stats["concealmentEvents"].toString().toDoubleOrNull(),
                                        jitterBufferDelay = stats["jitterBufferDelay"].toString().toDoubleOrNull(),
                                        jitterBufferEmittedCount = stats["jitterBufferEmittedCount"].toString().toDoubleOrNull(),
                                        totalAudioEnergy = stats["totalAudioEnergy"].toString().toDoubleOrNull(),
                                        totalSamplesDuration = stats["totalSamplesDuration"].toString().toDoubleOrNull(),
                                        totalSamplesReceived = stats["totalSamplesReceived"].toString().toDoubleOrNull(),
                                        bytesReceived = stats["bytesReceived"].toString().toDoubleOrNull(),
                                        packetsReceived = stats["packetsReceived"].toString().toDoubleOrNull(),
                                        packetsLost = stats["packetsLost"].toString().toDoubleOrNull(),
                                        jitter = stats["jitter"].toString().toDoubleOrNull(),
                                        nackCount = stats["nackCount"].toString().toDoubleOrNull(),
                                    )
                                    parsedStatsInfo.inboundAudioRtpView[id] = inboundAudioStats
                                    parsedStatsInfo.consumerStreamMapView[ConsumerId(consumerId)]?.inboundAudioRtpId?.add(
                                        id,
                                    )
                                    // Audio freeze check for this consumer, using the totals
                                    // shared with every earlier parse.
                                    onSendTransportCreated(
                                        ConsumerId(consumerId),
                                        perConsumerStats,
                                        inboundAudioStats,
                                    )
                                }
                            }
                        }
                    }
                }

                type == "outbound-rtp" -> {
                    val id = stat.id;
                    // Same owner rule as for inbound streams: without ownerId, an unregistered id
                    // leaves producerId null and the stream is skipped.
                    val producerId = ownerId ?: producerIds[id]?.value;
                    if (producerId != null) {
                        val mediaType = stats["mediaType"];
                        if (mediaType == "video" || mediaType == "audio") {
                            // This is a stream id that was never recorded by
                            // generateProducerStreamMap. Flagging it makes getTransportState
                            // return null producers for this report.
                            if (producerIds[id] == null) {
                                // This line is reached only when ownerId is given but the id is
                                // not in producerIds.
                                parsedStatsInfo.staleProducerStreamMap = true
                            } else {
                                // getOrPut keeps an existing entry. Unlike the consumer branch,
                                // every audio and video stream of a producer in one parse is added
                                // to the same lists.
                                parsedStatsInfo.producerStreamMapView.getOrPut(ProducerId(producerId)) {
                                    ParsedProducerStats(
                                        outboundVideoRtpId = ArrayList(),
                                        outboundAudioRtpId = ArrayList(),
                                    )
                                }
                                if (mediaType == "video") {
                                    val encoderImplementation =
                                        stats["encoderImplementation"];
                                    // streams with an "unknown" encoder are skipped, but the key stays registered
                                    if (encoderImplementation != "unknown") {
                                        // Built from the outbound stat's own members. The pass
                                        // after the loop replaces remoteData on every outbound
                                        // video entry with the matching remote-inbound-rtp entry,
                                        // or with null.
                                        val remoteInboundStreamStats =
                                            RemoteInboundStreamStats(
                                                jitter = stats["jitter"].toString().toDoubleOrNull(),
                                                fractionLost = stats["fractionLost"].toString().toDoubleOrNull(),
                                                roundTripTime = stats["roundTripTime"].toString().toDoubleOrNull(),
                                                roundTripTimeMeasurements = stats["roundTripTimeMeasurements"].toString().toDoubleOrNull(),
                                                totalRoundTripTime = stats["totalRoundTripTime"].toString().toDoubleOrNull(),
                                                packetsLost = stats["packetsLost"].toString().toDoubleOrNull(),
                                                localId = stats["localId"] as String?)

                                        val outboundVideoStats =
                                            OutboundVideoRtp(
                                                hugeFramesSent =  stats["hugeFramesSent"].toString().toDoubleOrNull(),
                                                pliCount = stats["pliCount"].toString().toDoubleOrNull(),
                                                qpSum = stats["qpSum"].toString().toDoubleOrNull(),
                                                framesEncoded = stats["framesEncoded"].toString().toDoubleOrNull(),
                                                framesSent = stats["framesSent"].toString().toDoubleOrNull(),
                                                keyFramesEncoded = stats["keyFramesEncoded"].toString().toDoubleOrNull(),
                                                encoderImplementation = stats["encoderImplementation"] as String?,
                                                qualityLimitationReason = stats["qualityLimitationReason"] as String?,
                                                qualityLimitationResolutionChanges = stats["qualityLimitationResolutionChanges"].toString().toDoubleOrNull(),
                                                totalEncodeTime = stats["totalEncodeTime"].toString().toDoubleOrNull(),
                                                totalPacketSendDelay = stats["totalPacketSendDelay"].toString().toDoubleOrNull(),
                                                frameHeight = stats["frameHeight"].toString().toDoubleOrNull(),
                                                frameWidth = stats["frameWidth"].toString().toDoubleOrNull(),
                                                droppedFrames = stats["droppedFrames"].toString().toDoubleOrNull(),
                                                frameRateMean = stats["frameRateMean"].toString().toDoubleOrNull(),
                                                framesDropped = stats["framesDropped"].toString().toDoubleOrNull(),
                                                framesPerSecond = stats["framesPerSecond"].toString().toDoubleOrNull(),
                                                firCount = stats["firCount"].toString().toDoubleOrNull(),
                                                bytesSent = stats["bytesSent"].toString().toDoubleOrNull(),
                                                packetsSent =  stats["packetsSent"].toString().toDoubleOrNull(),
                                                retransmittedBytesSent = stats["retransmittedBytesSent"].toString().toDoubleOrNull(),
                                                retransmittedPacketsSent = stats["retransmittedPacketsSent"].toString().toDoubleOrNull(),
                                                remoteData = remoteInboundStreamStats,
                                                nackCount = stats["nackCount"].toString().toDoubleOrNull(),
                                            )

                                        // The view entry is written before the id is listed, which
                                        // extractTransports relies on for its !! lookups.
                                        parsedStatsInfo.outboundVideoRtpView[id] = outboundVideoStats
                                        parsedStatsInfo.producerStreamMapView[ProducerId(producerId)]?.outboundVideoRtpId?.add(
                                            id,
                                        )
                                    }
                                } else {
                                    // remoteData starts as null. The pass after the loop fills it
                                    // when a remote-inbound-rtp entry names this id as its
                                    // localId.
                                    val outboundAudioStats =
                                        OutboundAudioStreamStats(
                                            bytesSent = stats["bytesSent"].toString().toDoubleOrNull(),
                                            packetsSent = stats["packetsSent"].toString().toDoubleOrNull(),
                                            retransmittedBytesSent = stats["retransmittedBytesSent"].toString().toDoubleOrNull(),
                                            retransmittedPacketsSent = stats["retransmittedPacketsSent"].toString().toDoubleOrNull(),
                                            remoteData =  null,
                                            nackCount = stats["nackCount"].toString().toDoubleOrNull(),
                                        )
                                    parsedStatsInfo.outboundAudioRtpView[id] = outboundAudioStats
                                    parsedStatsInfo.producerStreamMapView[ProducerId(producerId)]?.outboundAudioRtpId?.add(
                                        id,
                                    )
                                }
                            }
                        }
                    }
                }

                type == "remote-inbound-rtp" -> {
                    // Entries are indexed by localId, which the pass after the loop matches
                    // against outbound stream ids. Entries without a localId are dropped, and a
                    // later entry with the same localId replaces an earlier one.
                    val remoteInboundRtp = RemoteInboundStreamStats(
                        jitter = stats["jitter"].toString().toDoubleOrNull(),
                        fractionLost = stats["fractionLost"].toString().toDoubleOrNull(),
                        roundTripTime = stats["roundTripTime"].toString().toDoubleOrNull(),
                        roundTripTimeMeasurements = stats["roundTripTimeMeasurements"].toString().toDoubleOrNull(),
                        totalRoundTripTime = stats["totalRoundTripTime"].toString().toDoubleOrNull(),
                        packetsLost = stats["packetsLost"].toString().toDoubleOrNull(),
                        localId = stats["localId"] as String?)

                    if (remoteInboundRtp.localId != null) {
                        parsedStatsInfo.remoteInboundRtpView[remoteInboundRtp.localId!!] =
                            remoteInboundRtp
                    }
                }

                type == "transport"-> {
                    // States outside these lists, including a missing value, only log a warning.
                    // The value is still stored unchanged.
                    val validDtlsStates = listOf("closed", "connected", "connecting", "failed", "new")
                    val dtlsState = stats["dtlsState"] as String?
                    if (!validDtlsStates.contains(dtlsState)) {
                       logger.warn("dtlsState not in identified state of list");
                    }

                    val validIceStates = listOf("controlled", "controlling", "unknown")
                    val iceRole = stats["iceRole"] as String?
                    if (!validIceStates.contains(iceRole)) {
                        logger.warn("iceRole not in identified state of list");
                    }


                    // Overwrites any transport entry from an earlier stat in the same parse.
                    parsedStatsInfo.transport =
                        WebRtcTransportStats(
                            bytesReceived = stats["bytesReceived"].toString().toDoubleOrNull(),
                            bytesSent = stats["bytesSent"].toString().toDoubleOrNull(),
                            roundTripTime = stats["roundTripTime"].toString().toDoubleOrNull(),
                            totalRoundTripTime = stats["totalRoundTripTime"].toString().toDoubleOrNull(),
                            availableOutgoingBitrate = stats["availableOutgoingBitrate"].toString().toDoubleOrNull(),
                            availableIncomingBitrate = stats["availableIncomingBitrate"].toString().toDoubleOrNull(),
                            dtlsCipher = stats["dtlsCipher"] as String?,
                            dtlsState = dtlsState,
                            iceRole = iceRole,
                            packetsReceived = stats["packetsReceived"].toString().toDoubleOrNull(),
                            packetsSent = stats["packetsSent"].toString().toDoubleOrNull()
                        )
                }

                type == "candidate-pair" -> {
                    // Only nominated pairs count, with the flag read by parseBoolean. If several
                    // pairs are nominated, the last one visited wins.
                    if (stats["nominated"] != null && parseBoolean(stats["nominated"]!!)) {
                        parsedStatsInfo.candidatePair =
                            CandidatePairStats(
                                availableIncomingBitrate = stats["availableIncomingBitrate"].toString().toDoubleOrNull(),
                                availableOutgoingBitrate = stats["availableOutgoingBitrate"].toString().toDoubleOrNull(),
                                bytesReceived = stats["bytesReceived"].toString().toDoubleOrNull(),
                                bytesSent = stats["bytesSent"].toString().toDoubleOrNull(),
                                currentRoundTripTime = stats["currentRoundTripTime"].toString().toDoubleOrNull(),
                                totalRoundTripTime = stats["totalRoundTripTime"].toString().toDoubleOrNull(),
                            )
                    }
                }
            }
        }

        // This runs after the loop, so remote entries that appear after their outbound stream are
        // still matched. An outbound id with no remote entry gets remoteData null.
        parsedStatsInfo.outboundVideoRtpView.forEach { stats ->
            stats.value.remoteData = parsedStatsInfo.remoteInboundRtpView[stats.key]
        }
        parsedStatsInfo.outboundAudioRtpView.forEach { stats ->
            stats.value.remoteData = parsedStatsInfo.remoteInboundRtpView[stats.key]
        }
        // The nominated pair overrides the transport's round-trip and outgoing bitrate values.
        // With no transport stat, a transport entry is built from the pair alone, leaving the
        // DTLS, ICE and packet fields null.
        parsedStatsInfo.candidatePair?.let {
            if (parsedStatsInfo.transport != null) {
                parsedStatsInfo.transport!!.totalRoundTripTime = it.totalRoundTripTime
                parsedStatsInfo.transport!!.availableOutgoingBitrate = it.availableOutgoingBitrate
                parsedStatsInfo.transport!!.roundTripTime = it.currentRoundTripTime
            } else {
               parsedStatsInfo.transport = WebRtcTransportStats(
                   bytesReceived =  it.bytesReceived,
                   bytesSent = it.bytesSent,
                   roundTripTime = it.currentRoundTripTime,
                   totalRoundTripTime = it.totalRoundTripTime,
                   availableOutgoingBitrate = it.availableOutgoingBitrate,
                   availableIncomingBitrate = it.availableIncomingBitrate,
                   dtlsCipher = null,
                   dtlsState = null,
                   iceRole = null,
                   packetsReceived = null,
                   packetsSent = null
               )
            }
        }

        // When the transport has a round-trip time, it is replaced by the largest positive
        // roundTripTime among the remote-inbound entries, together with that entry's
        // totalRoundTripTime. For example, remote values 0.08 and 0.12 give 0.12. If no remote
        // entry has a positive value, both fields become 0.0, even if the candidate pair had set
        // them.
        if (parsedStatsInfo.transport?.roundTripTime != null) {
            var rtt = 0.0;
            var totalRTT = 0.0;
            parsedStatsInfo.remoteInboundRtpView.forEach { stats ->
                val statsRTT = stats.value.roundTripTime;
                if (statsRTT != null) {
                    if (statsRTT > rtt) {
                        rtt = statsRTT;
                        // The !! throws if the entry holding the largest roundTripTime has no
                        // totalRoundTripTime.
                        totalRTT = stats.value.totalRoundTripTime!!;
                    }
                }
            }
            parsedStatsInfo.transport!!.roundTripTime = rtt;
            parsedStatsInfo.transport!!.totalRoundTripTime = totalRTT;
        }

        return parsedStatsInfo
    }
}
