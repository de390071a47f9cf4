package com.mireto.realtimekit.internal.callstats.events

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each subclass fixes its own event type, so callers supply only timestamp and metadata.
 */
@Serializable
sealed class EventEntry {
    abstract val event: EventType
    abstract var timestamp: Instant
    abstract val metaData: EventMetaData

    @Serializable
    class AudioPlaybackFailureEntry(
        override var timestamp: Instant,
        override val metaData: EventMetaData
    ) : EventEntry() {
        /**
         * Initialized properties count as defaults, so kotlinx.serialization omits this field
         * unless encodeDefaults is enabled.
         */
        @SerialName("event")
        override val event: EventType = EventType.AUDIO_PLAY_FAILED
    }

    @Serializable
    class AudioTrackFailureEntry(
        override var timestamp: Instant,
        override val metaData: EventMetaData
    ) : EventEntry() {
        @SerialName("event")
        override val event: EventType = EventType.AUDIO_TRACK_MUTED
    }
}
