package com.mireto.realtimekit.internal.callstats.events

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

// Part of the EventEntry class: the TransportConnectedEntry and VideoOffEntry subclasses.
// Members they use that other parts declare:
// abstract val event: EventType
// abstract val metaData: EventMetaData
// abstract var timestamp: Instant
@Serializable
sealed class EventEntry {

    /**
     * Timestamp is a var, so it can be reassigned after construction.
     */
    @Serializable
    class TransportConnectedEntry(
        override var timestamp: Instant,
        override val metaData: EventMetaData,
    ) : EventEntry() {
        /**
         * The event type is fixed by the subclass, not passed in, so an entry's class and its
         * event always agree.
         */
        override val event: EventType = EventType.TRANSPORT_CONNECTED
    }

    @Serializable
    class VideoOffEntry(
        override var timestamp: Instant,
        override val metaData: EventMetaData,
    ) : EventEntry() {
        override val event: EventType = EventType.VIDEO_OFF
    }
}
