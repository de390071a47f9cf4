package com.mireto.realtimekit.internal.callstats.events

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

// A timestamped call-stats event together with its metadata; the "event" field defaults per entry type.
@Serializable
internal sealed class EventEntry {
  /**
   * Only the timestamp is var, so it can be reassigned after construction; event and metadata stay
   * fixed.
   */
  abstract var timestamp: Instant
  abstract val event: EventType
  /**
   * Subclasses narrow this to a specific metadata subtype, except the test-begin entry, which
   * accepts any EventMetaData.
   */
  abstract val metaData: EventMetaData

  @Serializable
  internal class NetworkQualityTestBeginEntry(
    override var timestamp: Instant,
    override val metaData: EventMetaData,
    override val event: EventType = EventType.NET_QUALITY_TEST_BEGIN,
  ) : EventEntry()

  @Serializable
  internal class ParticipantRoleToggleEntry(
    override var timestamp: Instant,
    override val metaData: EventMetaData.ParticipantRoleToggleMetaData,
    override val event: EventType = EventType.PARTICIPANT_ROLE,
  ) : EventEntry()

  @Serializable
  internal class NetworkQualityTestEndEntry(
    override var timestamp: Instant,
    override val metaData: EventMetaData.NetworkQualityTestEndMetaData,
    override val event: EventType = EventType.NET_QUALITY_TEST_END,
  ) : EventEntry()
}
