package com.mireto.realtimekit.internal.callstats.events

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
internal sealed class EventEntry {

    @Serializable
    internal class MediaPermissionEntry(
        override var timestamp: Instant,
        override val metaData: EventMetaData,
    ) : EventEntry() {
        // Serialized as "event"; only written when it differs from the default
        override val event: EventType = EventType.MEDIA_PERMISSION
    }

    @Serializable
    internal class LegacySwitchEntry(
        override var timestamp: Instant,
        override val metaData: EventMetaData,
    ) : EventEntry() {
        // Serialized as "event"; only written when it differs from the default
        override val event: EventType = EventType.LEGACY_SWITCH
    }
}
