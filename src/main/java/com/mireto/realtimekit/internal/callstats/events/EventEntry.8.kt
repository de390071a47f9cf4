package com.mireto.realtimekit.internal.callstats.events

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
sealed class EventEntry {
    /**
     * Each subclass defaults this to its own type; passing another value lets event and class
     * disagree.
     */
    abstract val event: EventType

    /**
     * Nullable here, though both subclasses require metadata.
     */
    abstract val metaData: EventMetaData?

    abstract var timestamp: Instant

    @Serializable
    class ScreenShareStartedEntry(
        override var timestamp: Instant,
        override val metaData: EventMetaData,
        override val event: EventType = EventType.SCREENSHARE_STARTED
    ) : EventEntry()

    @Serializable
    class ScreenShareStoppedEntry(
        override var timestamp: Instant,
        override val metaData: EventMetaData,
        override val event: EventType = EventType.SCREENSHARE_STOPPED
    ) : EventEntry()
}
