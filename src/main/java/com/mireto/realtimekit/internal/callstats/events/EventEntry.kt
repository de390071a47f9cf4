/*
 * Models call-statistics events as one closed, serializable hierarchy, where each subclass pairs a
 * timestamp and metadata with an EventType. Subclasses set the event in one of three ways. Some
 * fix it in the class body, where callers cannot change it. Others take it as a constructor
 * parameter with a default that callers may override. AudioVideoMuteStateEntry requires it as an
 * argument. Because the base class is sealed and @Serializable, kotlinx.serialization encodes any
 * entry polymorphically. On decode it picks the subclass by its class discriminator rather than by
 * the event field.
 */
package com.mireto.realtimekit.internal.callstats.events

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public sealed class EventEntry {
    /**
     * Each subclass supplies its own value. Because the hierarchy is sealed, a when over
     * EventEntry can be checked at compile time to cover every subclass.
     */
    public abstract val event: EventType
    public abstract val metaData: EventMetaData
    /**
     * Declared var here and in every subclass, so holders of an entry can reassign its time after
     * construction, while metaData and event stay read-only.
     */
    public abstract var timestamp: Instant

    @Serializable
    public class AudioOnEntry(
        override var timestamp: Instant,
        override val metaData: EventMetaData,
    ) : EventEntry() {
        /**
         * This is a body property, not a constructor parameter, so no caller can set it. Every
         * AudioOnEntry built in code reports AUDIO_ON.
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

    @Serializable
    class AudioPlaybackFailureEntry(
        override var timestamp: Instant,
        override val metaData: EventMetaData
    ) : EventEntry() {
        /**
         * Initialized properties count as defaults: the collector's Json writes them
         * (encodeDefaults).
         */
        @SerialName("event")
        override val event: EventType = EventType.AUDIO_PLAY_FAILED
    }

    @Serializable
    class AudioTrackFailureEntry(
        override var timestamp: Instant,
        override val metaData: EventMetaData
    ) : EventEntry() {
        /**
         * The explicit serial name equals the property name, so the JSON key stays "event", as in
         * the entries without the annotation.
         */
        @SerialName("event")
        override val event: EventType = EventType.AUDIO_TRACK_MUTED
    }


    /**
     * Narrows metaData to CallJoinBeginMetaData, so only that subtype is accepted and it is
     * written with that subtype's serializer. Because event is a defaulted constructor parameter,
     * CallJoinBeginEntry(ts, meta, EventType.DISCONNECT) would compile and carry DISCONNECT.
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
	/**
	 * The serialization plugin puts EventEntry.serializer() on this companion. Its position among
	 * the nested classes does not change that.
	 */
	companion object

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


  /**
   * Like the other internal entries, this can be constructed only inside this module, while the
   * public entries can also be built by library users.
   */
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

    @Serializable
    internal class PingStatsEntry(
        override var timestamp: Instant,
        override val metaData: EventMetaData.PingStatsMetaData,
        override val event: EventType = EventType.PING_STAT,
    ) : EventEntry()

    @Serializable
    internal class PreCallTestBeginEntry(
        override var timestamp: Instant,
        override val metaData: EventMetaData,
        override val event: EventType = EventType.PRECALL_TEST_BEGIN,
    ) : EventEntry()

    @Serializable
    internal class PreCallTestCompleteEntry(
        override var timestamp: Instant,
        override val metaData: EventMetaData.PreCallTestCompleteMetaData,
        override val event: EventType = EventType.PRECALL_TEST_COMPLETE,
    ) : EventEntry()

    // region Actions
    @Serializable
    class ScreenShareRequestedEntry(
        override var timestamp: Instant,
        override val metaData: EventMetaData,
    ) : EventEntry() {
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




    @Serializable
    class ScreenShareStartedEntry(
        override var timestamp: Instant,
        override val metaData: EventMetaData,
        override val event: EventType = EventType.SCREENSHARE_STARTED
    ) : EventEntry()

    /**
     * Like ScreenShareStartedEntry, this lets the caller override the event through the defaulted
     * last parameter. ScreenShareRequestedEntry differs, because its type is fixed in its body.
     */
    @Serializable
    class ScreenShareStoppedEntry(
        override var timestamp: Instant,
        override val metaData: EventMetaData,
        override val event: EventType = EventType.SCREENSHARE_STOPPED
    ) : EventEntry()

    @Serializable
    class TransportConnectedEntry(
        override var timestamp: Instant,
        override val metaData: EventMetaData,
    ) : EventEntry() {
        override val event: EventType = EventType.TRANSPORT_CONNECTED
    }

    @Serializable
    class VideoOffEntry(
        override var timestamp: Instant,
        override val metaData: EventMetaData,
    ) : EventEntry() {
        override val event: EventType = EventType.VIDEO_OFF
    }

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

    @Serializable
    class VideoOnEntry(
        override var timestamp: Instant,
        override val metaData: EventMetaData,
    ) : EventEntry() {
        override val event: EventType = EventType.VIDEO_ON
    }

    @Serializable
    class VideoPlaybackFailureEntry(
        override var timestamp: Instant,
        override val metaData: EventMetaData,
    ) : EventEntry() {
        override val event: EventType = EventType.VIDEO_PLAY_FAILED
    }

    @Serializable
    class VideoTrackFailureEntry(
        override var timestamp: Instant,
        override val metaData: EventMetaData
    ) : EventEntry() {
        /**
         * This property is encoded and decoded through EventTypeSerializer instead of EventType's
         * own serializer, so its JSON form in this entry follows that class.
         */
        @Serializable(with = EventTypeSerializer::class)
        override val event: EventType = EventType.VIDEO_TRACK_MUTED
    }


    @Serializable
    class WebSocketConnectedEntry(
        override var timestamp: Instant,
        override val metaData: EventMetaData
    ) : EventEntry() {
        /**
         * Uses the same per-property serializer as VideoTrackFailureEntry, so WEBSOCKET_CONNECTED
         * is written in EventTypeSerializer's format rather than EventType's default one.
         */
        @Serializable(with = EventTypeSerializer::class)
        override val event: EventType = EventType.WEBSOCKET_CONNECTED

    }
}
