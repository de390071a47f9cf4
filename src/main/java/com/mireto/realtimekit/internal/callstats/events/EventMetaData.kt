/*
 * Defines the payloads an event can carry as a sealed serializable hierarchy, so
 * kotlinx.serialization can encode the concrete subtype. Empty and three field-less classes cover
 * events with nothing extra. CallJoinBeginMetaData wraps a PeerMetaData, and PingStatsMetaData
 * carries transport, producer and consumer statistics. PeerMetaData and ClientInfo keep private
 * mutable constructor fields changed through setters; these still serialize, because constructor
 * properties form the serial form.
 */
package com.mireto.realtimekit.internal.callstats.events

import callstats.models.ConsumerStatistics
import callstats.models.ProducerStatistics
import kotlinx.serialization.Serializable

/**
 * What an event carries besides its type and time; serialized polymorphically with the entry.
 */
@Serializable
sealed class EventMetaData {
    /**
     * Because this is an object, every event without metadata shares one instance.
     */
    @Serializable
    object Empty : EventMetaData()

    /**
     * The joining peer's description, sent with CALL_JOIN_BEGIN.
     */
    @Serializable
    class CallJoinBeginMetaData(val peerMetaData: PeerMetaData) : EventMetaData()

    /**
     * Each part is nullable, so a ping can carry only some of them.
     */
    @Serializable
    class PingStatsMetaData(
        val producingTransportStats: TransportStatistics?,
        val consumingTransportStats: TransportStatistics?,
        val producerStats: List<ProducerStatistics>?,
        val consumerStats: List<ConsumerStatistics>?,
    ) : EventMetaData()

    /**
     * These are classes rather than objects, so each use creates a new empty instance.
     */
    @Serializable
    class PreCallTestCompleteMetaData : EventMetaData()

    @Serializable
    class ParticipantRoleToggleMetaData : EventMetaData()

    @Serializable
    class NetworkQualityTestEndMetaData : EventMetaData()
}

/**
 * The joining peer's environment and client (set by CallStats.reportPeerMetaData).
 */
@Serializable
class PeerMetaData(
    private var environment: String? = null,
    val clientInfo: ClientInfo = ClientInfo(),
) {
    /**
     * This is the only way to change environment after construction, since the field is private.
     */
    fun setEnvironment(environment: String?) {
        this.environment = environment
    }

    /**
     * By default WebRTC is marked unsupported and every other field is null until a setter runs.
     */
    @Serializable
    class ClientInfo(
        private var webRtcSupported: Boolean = false,
        private var browser: String? = null,
        private var os: String? = null,
        private var device: String? = null,
        private var version: String? = null,
        private var platform: String? = null,
    ) {
        fun setWebRtcSupported(webRtcSupported: Boolean) { this.webRtcSupported = webRtcSupported }
        fun setBrowser(browser: String?) { this.browser = browser }
        fun setOs(os: String?) { this.os = os }
        fun setDevice(device: String?) { this.device = device }
        fun setVersion(version: String?) { this.version = version }
        fun setPlatform(platform: String?) { this.platform = platform }
    }
}
