package com.mireto.realtimekit.internal.callstats.events

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

// A call-stats event entry: a timestamp, event metadata and an event type.
@Serializable
internal sealed class EventEntry(
) {
    /**
     * Called After two activities of following [EventType]  events :
     * - [EventType.AUDIO_MUTE] -[EventType.VIDEO_MUTE]
     * - [EventType.AUDIO_UNMUTE]  - [EventType.VIDEO_UNMUTE]
     * - [EventType.AUDIO_MUTE] -  [EventType.AUDIO_UNMUTE]
     * - [EventType.VIDEO_MUTE] -    [EventType.VIDEO_UNMUTE]
     *
     */
    @Serializable
    class AudioVideoMuteStateEntry(
        override var timestamp: Instant,
        override val metaData: EventMetaData,
        override val event:EventType
    ) : EventEntry()

    /**
     * Unlike AudioVideoMuteStateEntry, this takes no event parameter; the class itself determines
     * the type.
     */
    @Serializable
    class VideoOnEntry(
        override var timestamp: Instant,
        override val metaData: EventMetaData,
    ) : EventEntry() {
        /**
         * Fixed in the body rather than passed in, so a VideoOnEntry always reports VIDEO_ON.
         */
        override val event: EventType = EventType.VIDEO_ON
    }

    @Serializable
    class VideoPlaybackFailureEntry(
        override var timestamp: Instant,
        override val metaData: EventMetaData,
    ) : EventEntry() {
        /**
         * Same pattern: this entry can only ever report VIDEO_PLAY_FAILED.
         */
        override val event: EventType = EventType.VIDEO_PLAY_FAILED
    }
}
