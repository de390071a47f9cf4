package com.mireto.realtimekit.internal.callstats.events

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * Sealed, so kotlinx.serialization handles the subclasses polymorphically and tags each one with a
 * class discriminator.
 */
@Serializable
internal sealed class EventEntry {
    abstract var timestamp: Instant
    abstract val metaData: EventMetaData
    abstract val event: EventType

    @Serializable
    class VideoTrackFailureEntry(
        override var timestamp: Instant,
        override val metaData: EventMetaData
    ) : EventEntry() {
        @Serializable(with = EventTypeSerializer::class)
        override val event: EventType = EventType.VIDEO_TRACK_MUTED
    }


    @Serializable
    class WebSocketConnectedEntry(
        override var timestamp: Instant,
        override val metaData: EventMetaData
    ) : EventEntry() {
        /**
         * This is fixed per subclass and kept out of the constructor, so callers cannot choose it.
         * EventTypeSerializer decides its encoded form.
         */
        @Serializable(with = EventTypeSerializer::class)
        override val event: EventType = EventType.WEBSOCKET_CONNECTED

    }
}
