package com.mireto.realtimekit.internal.callstats.events

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

// Base of the call-stats event entries; each entry defaults its event type.
@Serializable
sealed class EventEntry {
    /**
     * Declared var, so an entry's timestamp can be reassigned after the entry is built.
     */
    abstract var timestamp: Instant
    abstract val metaData: EventMetaData
    abstract val event: EventType

    /**
     * Only this entry narrows metaData to CallJoinBeginMetaData; the other entries accept any
     * EventMetaData.
     */
    @Serializable
    class CallJoinBeginEntry(
        override var timestamp: Instant,
        override val metaData: EventMetaData.CallJoinBeginMetaData,
        override val event: EventType = EventType.CALL_JOIN_BEGIN,
    ) : EventEntry()

	@Serializable
	class DisconnectEntry(
		override var timestamp: Instant,
		override val metaData: EventMetaData,
		override val event: EventType = EventType.DISCONNECT,
	) : EventEntry()

	@Serializable
	class DominantSpeakerEntry(
		override var timestamp: Instant,
		override val metaData: EventMetaData,
		override val event: EventType = EventType.DOMINANT_SPEAKER,
	) : EventEntry()
	companion object
}
