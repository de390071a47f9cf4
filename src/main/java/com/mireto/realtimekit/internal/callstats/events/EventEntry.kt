package com.mireto.realtimekit.internal.callstats.events

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * Sealed: serialized polymorphically, with a discriminator naming the subclass.
 */
@Serializable
public sealed class EventEntry {
    public abstract val event: EventType
    public abstract val metaData: EventMetaData
    public abstract var timestamp: Instant

    @Serializable
    public class AudioOnEntry(
        override var timestamp: Instant,
        override val metaData: EventMetaData,
    ) : EventEntry() {
        /**
         * Fixed per subclass, so an entry's event type always matches its class.
         */
        override val event: EventType = EventType.AUDIO_ON
    }

    @Serializable
    public class AudioOffEntry(
        override var timestamp: Instant,
        override val metaData: EventMetaData,
    ) : EventEntry() {
        override val event: EventType = EventType.AUDIO_OFF
    }
}
