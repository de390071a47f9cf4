package com.mireto.realtimekit.internal.callstats.events

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * Sealed and serializable, so kotlinx serialization encodes each subclass polymorphically with a
 * class discriminator.
 */
@Serializable
internal sealed class EventEntry {
    /**
     * Each subclass fixes its event type through a default argument.
     */
    @Serializable
    internal class PingStatsEntry(
        override var timestamp: Instant,
        override val metaData: EventMetaData.PingStatsMetaData,
        override val event: EventType = EventType.PING_STAT,
    ) : EventEntry()

    /**
     * This takes any EventMetaData, not a specific subtype.
     */
    @Serializable
    internal class PreCallTestBeginEntry(
        override var timestamp: Instant,
        override val metaData: EventMetaData,
        override val event: EventType = EventType.PRECALL_TEST_BEGIN,
    ) : EventEntry()

    @Serializable
    internal class PreCallTestCompleteEntry(
        override var timestamp: Instant,
        override val metaData: EventMetaData.PreCallTestCompleteMetaData,
        override val event: EventType = EventType.PRECALL_TEST_COMPLETE,
    ) : EventEntry()
}
