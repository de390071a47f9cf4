package com.mireto.realtimekit.internal.callstats.events

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
internal sealed class EventEntry() {
    abstract var timestamp: Instant
    abstract val event: EventType
    abstract val metaData: EventMetaData

    // region Actions
    @Serializable
    class ScreenShareRequestedEntry(
        override var timestamp: Instant,
        override val metaData: EventMetaData,
    ) : EventEntry() {
        /**
         * Fixed per subclass, so the event type always matches the entry class.
         */
        override val event: EventType = EventType.SCREENSHARE_START_REQUESTED
    }

    @Serializable
    class ReconnectAttemptEntry(
        override var timestamp: Instant,
        override val metaData: EventMetaData,
    ) : EventEntry() {
        override val event: EventType = EventType.RECONNECT_ATTEMPT
    }

    // endregion
}
