/*
 * Holds a fixed lookup from call-stats event types to their category, built once when the class
 * loads and returned by the getter. Of the 34 listed types, five are major and the remaining 29
 * are minor.
 */
package com.mireto.realtimekit.internal.callstats.events;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import annotations.NonNull;

public final class CallStatsEventMap {

    // Category (major or minor) of each call-stats event type.
    @NonNull
    private static final Map<EventType, CallStatsEventCategory> eventTypes;

    static {
        CallStatsEventCategory minorEvent = CallStatsEventCategory.MINOR_EVENT;
        CallStatsEventCategory majorEvent = CallStatsEventCategory.MAJOR_EVENT;
        // mapOf builds the map from these pairs in the listed order. Only join start, transport
        // connect, ping stats, disconnect and reconnect attempt are major. A type left out of this
        // list gets null from get rather than a default category, so any event type that must be
        // classified needs its own pair here.
        eventTypes = MapsKt.mapOf(TuplesKt.to(EventType.PRECALL_TEST_BEGIN, minorEvent), TuplesKt.to(EventType.PRECALL_TEST_COMPLETE, minorEvent), TuplesKt.to(EventType.CALL_JOIN_BEGIN, majorEvent), TuplesKt.to(EventType.NET_QUALITY_TEST_BEGIN, minorEvent), TuplesKt.to(EventType.NET_QUALITY_TEST_END, minorEvent), TuplesKt.to(EventType.WEBSOCKET_CONNECTED, minorEvent), TuplesKt.to(EventType.TRANSPORT_CONNECTED, majorEvent), TuplesKt.to(EventType.AUDIO_ON, minorEvent), TuplesKt.to(EventType.AUDIO_OFF, minorEvent), TuplesKt.to(EventType.VIDEO_ON, minorEvent), TuplesKt.to(EventType.VIDEO_OFF, minorEvent), TuplesKt.to(EventType.PARTICIPANT_ROLE, minorEvent), TuplesKt.to(EventType.PING_STAT, majorEvent), TuplesKt.to(EventType.DISCONNECT, majorEvent), TuplesKt.to(EventType.RECONNECT_ATTEMPT, majorEvent), TuplesKt.to(EventType.SCREENSHARE_START_REQUESTED, minorEvent), TuplesKt.to(EventType.SCREENSHARE_STARTED, minorEvent), TuplesKt.to(EventType.SCREENSHARE_STOPPED, minorEvent), TuplesKt.to(EventType.TAB_CHANGE, minorEvent), TuplesKt.to(EventType.BROWSER_BACKGROUNDED, minorEvent), TuplesKt.to(EventType.BROWSER_FOREGROUNDED, minorEvent), TuplesKt.to(EventType.DOMINANT_SPEAKER, minorEvent), TuplesKt.to(EventType.AUDIO_DEVICES_UPDATES, minorEvent), TuplesKt.to(EventType.VIDEO_DEVICES_UPDATES, minorEvent), TuplesKt.to(EventType.SPEAKER_DEVICES_UPDATES, minorEvent), TuplesKt.to(EventType.SELECTED_MICROPHONE_UPDATE, minorEvent), TuplesKt.to(EventType.SELECTED_CAMERA_UPDATE, minorEvent), TuplesKt.to(EventType.SELECTED_SPEAKER_UPDATE, minorEvent), TuplesKt.to(EventType.MEDIA_PERMISSION, minorEvent), TuplesKt.to(EventType.LEGACY_SWITCH, minorEvent), TuplesKt.to(EventType.AUDIO_PLAY_FAILED, minorEvent), TuplesKt.to(EventType.VIDEO_PLAY_FAILED, minorEvent), TuplesKt.to(EventType.AUDIO_TRACK_MUTED, minorEvent), TuplesKt.to(EventType.VIDEO_TRACK_MUTED, minorEvent));
    }

    /**
     * Returns the one map built at class load, with no copy made, so every caller sees the same
     * instance.
     */
    @NonNull
    public static final Map<EventType, CallStatsEventCategory> getEventTypes() {
        return eventTypes;
    }
}
