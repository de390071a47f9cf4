/*
 * Collects WebRTC stats and call events for one session and passes them to an event handler built
 * on a stats client. Callers register producers and consumers by id and set at most one producer
 * and one consumer transport. sendPingStatsEvent reads transport state from the measurement
 * bridge, fills in per-stream stats when that state lacks them, merges both sides and emits one
 * ping event; startPingStats repeats this on a timer until stopInterval. The other report methods
 * turn on/off flags, peer metadata and disconnects into timestamped events, and pass failures to
 * the listener's onError instead of throwing.
 */
package com.mireto.realtimekit.internal.callstats

import client.CallStatsClient
import datasink.DataSink
import callstats.models.AuthPayload
import callstats.models.Environment
import network.models.IpDetailsResponsePayload as IpDetails
import callstats.models.ProcessedStatsReport
import com.mireto.media.webrtc.consumer.Consumer
import com.mireto.media.webrtc.consumer.ConsumerId
import com.mireto.media.webrtc.producer.Producer
import com.mireto.media.webrtc.producer.ProducerId
import com.mireto.media.webrtc.transport.MediaTransport
import com.mireto.realtimekit.internal.callstats.events.EventHandler
import com.mireto.realtimekit.internal.callstats.events.EventEntry
import com.mireto.realtimekit.internal.callstats.events.EventMetaData
import com.mireto.realtimekit.internal.callstats.events.PeerMetaData
import com.evtavia.webrtckmp.IceServer
import callstats.observers.CallStatsListener
import com.mireto.realtimekit.utils.DeviceInfo
import logging.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Clock

class CallStats(
    private val callStatsObserver: CallStatsListener,
    private val env: Environment,
    private val logger: Logger2,
    coroutineScope: CoroutineScope
) {
    /**
     * While null, sendPingStatsEvent skips the producer side and leaves its report null.
     */
    private var producerTransport: MediaTransport? = null
    /**
     * While null, sendPingStatsEvent skips the consumer side and leaves its report null.
     */
    private var consumerTransport: MediaTransport? = null

    private lateinit var setIntervalHandler: Job

    /**
     * Keyed by id, so registering an id again replaces the earlier entry. The values feed
     * getProducerStats when the transport state has no producer report.
     */
    private val producers = mutableMapOf<ProducerId, Producer>()
    private val consumers = mutableMapOf<ConsumerId, Consumer>()
    /**
     * Declared above the init block so it is already set when init runs, because property
     * initializers and init blocks run in source order.
     */
    private val streamRegistry: MediaSoupBridge<Producer, Consumer, MediaTransport, IceServer> =
        CallStatsMeasurements(callStatsObserver, coroutineScope, logger)

    init {
        // runBlocking holds the constructing thread until the bridge call returns. Any exception
        // is logged and replaced by a default IpDetails, so the listener always receives a value.
        // callStatsClient and eventReporter are declared further down and are not yet set at this
        // point.
        callStatsObserver.onIpDetails(runBlocking {
            try {
                val latestIpd: IpDetails =
                    streamRegistry.getRtpCapabilities()
                latestIpd
            } catch (exception: Exception) {
                logger.error("Failed to get callstats IPD")
                IpDetails()
            }
        })
    }

    private val callStatsClient: DataSink = CallStatsClient(
        logger,
        env
    )


    /**
     * All report methods below send through this handler, which receives both the client and the
     * listener.
     */
    private val eventReporter = EventHandler(callStatsClient, callStatsObserver, logger)

    fun authenticate(authPayload: AuthPayload) {
        try {
            // Failures are only logged, so the caller is not told that authentication failed.
            callStatsClient.authenticate(authPayload)
        } catch (e: Exception) {
            logger.error("Exception while authenticating: $e")
        }
    }


    fun removeConsumer(consumer: Consumer) {
        // Dropping the map entry first keeps later pings from asking for this consumer's stats;
        // the bridge then closes it.
        consumers.remove(consumer.id)
        streamRegistry.closeConsumer(consumer)
    }

    fun removeProducer(producer: Producer) {
        producers.remove(producer.id)
        streamRegistry.closeProducer(producer)
    }

    suspend fun registerConsumer(consumer: Consumer) {
        try {
            // Stored before resuming, so if resumeConsumer throws, the entry stays in the map and
            // the error is only logged.
            consumers[consumer.id] = consumer
            streamRegistry.resumeConsumer(consumer)
            logger.debug("Registered Consumer with id: ${consumer.id}")
        } catch (e: Exception) {
            logger.error("Exception while registering consumer: $e")
        }
    }

    fun detachConsumer(consumer: Consumer) {
        removeConsumer(consumer)
        // Clears the single consumer transport, so later pings skip the consumer side until
        // setConsumerTransport is called again.
        consumerTransport = null
    }

    fun setConsumerTransport(transport: MediaTransport) {
        consumerTransport = transport
    }

    suspend fun registerProducer(producer: Producer) {
        try {
            // As with consumers, the entry is stored before resuming and stays even if
            // resumeProducer throws.
            producers[producer.id] = producer
            streamRegistry.resumeProducer(producer)
        } catch (e: Exception) {
            logger.error("Exception while registering producer(id=${producer.id}): $e")
        }
    }

    fun detachProducer(producer: Producer) {
        removeProducer(producer)
        producerTransport = null
    }

    fun setProducerTransport(transport: MediaTransport) {
        producerTransport = transport
    }

    fun reportMediaState(on: Boolean) {
        try {
            val now = Clock.System.now()
            // true gives an AudioOnEntry and false an AudioOffEntry. Both have empty metadata and
            // the same instant that is passed to callEvent.
            val event = if (on) EventEntry.AudioOnEntry(now, EventMetaData.Empty) else
                EventEntry.AudioOffEntry(now, EventMetaData.Empty)
            eventReporter.callEvent(event, now)
        } catch (e: Exception) {
            callStatsObserver.onError(e)
        }
    }

    fun reportPeerMetaData(peerMetaData: PeerMetaData) {
        val deviceInfo = DeviceInfo
        try {
            // Changes the caller's object in place, so the caller's copy also carries these
            // environment and device fields afterwards.
            peerMetaData.setEnvironment(env.value)
            peerMetaData.clientInfo.setWebRtcSupported(true)
            peerMetaData.clientInfo.setBrowser(deviceInfo.browser())
            peerMetaData.clientInfo.setOs(deviceInfo.os())
            peerMetaData.clientInfo.setDevice(deviceInfo.device())
            peerMetaData.clientInfo.setVersion(deviceInfo.version())
            peerMetaData.clientInfo.setPlatform(deviceInfo.platform())

            val now = Clock.System.now()

            // The completed metadata is sent as a call-join-begin event.
            val event = EventEntry.CallJoinBeginEntry(now, EventMetaData.CallJoinBeginMetaData(peerMetaData))
            eventReporter.callEvent(event, now)
        } catch (e: Exception) {
            callStatsObserver.onError(e)
        }
    }


    fun reportLifecycleEvent() {
        try {
            val now = Clock.System.now()
            eventReporter.callEvent(
                EventEntry.DisconnectEntry(
                    now,
                    EventMetaData.Empty
                ), now
            )
        } catch (e: Exception) {
            callStatsObserver.onError(e)
        }
    }

    suspend fun sendPingStatsEvent() {
        try {
            var producerReport: ProcessedStatsReport? = null
            var consumerReport: ProcessedStatsReport? = null
            // The producer transport is queried with the flags (false, true), and the consumer
            // side below passes them reversed.
            if (producerTransport != null) {
                producerReport = streamRegistry.getTransportState(producerTransport!!, false, true)
                // The transport state had no producer report, so stats are gathered per registered
                // producer. An empty result, such as when no producers are registered, triggers
                // one more transport query.
                if (producerReport.producerReport == null) {
                    val report = streamRegistry.getProducerStats(producers.values.toList())

                    if (report.isNotEmpty()) {
                        producerReport.producerReport = report
                    } else {
                        // Stream maps were missing and no stats came back, so fetch the transport state again
                        producerReport = streamRegistry.getTransportState(
                            producerTransport!!, false, true
                        )
                        // If the retry still lacks a producer report, it is only logged. The null
                        // then makes pingStatsProducer null further down.
                        if (producerReport.producerReport == null) {
                            logger.warn("Producer stream maps invalid despite regenerating!")
                        }
                    }
                }
            }
            if (consumerTransport != null) {
                consumerReport = streamRegistry.getTransportState(consumerTransport!!, true, false)
                // Same fallback as the producer side, using the registered consumers.
                if (consumerReport.consumerReport == null) {
                    val report = streamRegistry.getConsumerStats(consumers.values.toList())
                    if (report.isNotEmpty()) {
                        consumerReport.consumerReport = report
                    } else {
                        consumerReport =
                            streamRegistry.getTransportState(consumerTransport!!, true, false)
                        if (consumerReport.consumerReport == null) {
                            logger.warn("Consumer stream maps invalid despite regenerating!")
                        }
                    }
                }
            }
            // Each transport report can hold both producer and consumer views. A merged view is
            // built only when both transports supplied that view. For example, with only the
            // producer transport set, consumerReport stays null, so both merged views are null
            // even if the producer report has data.
            val producerProducerView = producerReport?.producerReport
            val consumerProducerView = consumerReport?.producerReport
            val pingStatsProducer =
                if (consumerProducerView != null && producerProducerView != null) {
                    producerProducerView + consumerProducerView
                } else {
                    null
                }

            // The consumer merge puts the consumer transport's view first, the reverse of the
            // producer merge above.
            val producerConsumerView = producerReport?.consumerReport
            val consumerConsumerView = consumerReport?.consumerReport
            val pingStatsConsumer =
                if (consumerConsumerView != null && producerConsumerView != null) {
                    consumerConsumerView + producerConsumerView
                } else {
                    null
                }

            // The transport reports are passed through even when the merged stream views are null.
            val pingReport = EventMetaData.PingStatsMetaData(
                producerReport?.transportReport,
                consumerReport?.transportReport,
                pingStatsProducer,
                pingStatsConsumer
            )

            val now = Clock.System.now()
            val pingEvent = EventEntry.PingStatsEntry(
                now,
                pingReport
            )
            // The same instant is used for the entry's timestamp and the callEvent argument.
            eventReporter.callEvent(pingEvent, now)
        } catch (e: Exception) {
            // Because the exception is caught here, one failed ping does not end the loop that
            // startInterval runs.
            logger.debug("Exception $e")
            callStatsObserver.onError(e)
        }
    }

    fun reportSessionState(on: Boolean) {
        try {
            val now = Clock.System.now()
            // true gives a VideoOnEntry and false a VideoOffEntry, each with empty metadata.
            val event = if (on) EventEntry.VideoOnEntry(now, EventMetaData.Empty) else
                EventEntry.VideoOffEntry(now, EventMetaData.Empty)
            eventReporter.callEvent(event, now)
        } catch (e: Exception) {
            callStatsObserver.onError(e)
        }
    }

    fun startPingStats(interval: Long) {
        // interval is in milliseconds, since it is passed straight to delay.
        startInterval(interval) { sendPingStatsEvent() }
    }

    // Runs the block every interval, starting after the first delay, until the job is cancelled
    private fun startInterval(interval: Long, block: suspend () -> Unit) {
        // Each call cancels the previous loop and replaces the stored job, so only one loop runs
        // at a time. The loop is launched in GlobalScope, not the scope passed to the
        // constructor, so it outlives that scope until cancelled. With interval 5000, the first
        // ping fires after 5 s, and later pings follow 5 s after each one finishes.
        if (::setIntervalHandler.isInitialized) setIntervalHandler.cancel()
        setIntervalHandler = GlobalScope.launch {
            delay(interval)
            while (true) {
                block()
                delay(interval)
            }
        }
    }

    fun stopInterval() {
        // Stats never started (a learner who leaves before joining) have nothing to stop.
        if (::setIntervalHandler.isInitialized) setIntervalHandler.cancel()
    }
}
