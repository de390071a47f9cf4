package com.mireto.realtimekit.internal.callstats.events;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import annotations.NonNull;

/**
 * This is a fixed lookup of the category for each call-stats event type. It is built once, when
 * the class loads.
 */
public final class CallStatsEventMap {

    // Category (major or minor) of each call-stats event type.
    @NonNull
    private static final Map<EventType, CallStatsEventCategory> eventTypes;

    static {
        CallStatsEventCategory callStatsEventCategory = CallStatsEventCategory.MINOR_EVENT;
        CallStatsEventCategory callStatsEventCategory2 = CallStatsEventCategory.MAJOR_EVENT;
        // Only CALL_JOIN_BEGIN, TRANSPORT_CONNECTED, PING_STAT, DISCONNECT and RECONNECT_ATTEMPT
        // are major. Every other listed type is minor. A type left out of this list has no entry,
        // so looking it up returns null.
        eventTypes = MapsKt.mapOf(TuplesKt.to(EventType.PRECALL_TEST_BEGIN, callStatsEventCategory), TuplesKt.to(EventType.PRECALL_TEST_COMPLETE, callStatsEventCategory), TuplesKt.to(EventType.CALL_JOIN_BEGIN, callStatsEventCategory2), TuplesKt.to(EventType.NET_QUALITY_TEST_BEGIN, callStatsEventCategory), TuplesKt.to(EventType.NET_QUALITY_TEST_END, callStatsEventCategory), TuplesKt.to(EventType.WEBSOCKET_CONNECTED, callStatsEventCategory), TuplesKt.to(EventType.TRANSPORT_CONNECTED, callStatsEventCategory2), TuplesKt.to(EventType.AUDIO_ON, callStatsEventCategory), TuplesKt.to(EventType.AUDIO_OFF, callStatsEventCategory), TuplesKt.to(EventType.VIDEO_ON, callStatsEventCategory), TuplesKt.to(EventType.VIDEO_OFF, callStatsEventCategory), TuplesKt.to(EventType.PARTICIPANT_ROLE, callStatsEventCategory), TuplesKt.to(EventType.PING_STAT, callStatsEventCategory2), TuplesKt.to(EventType.DISCONNECT, callStatsEventCategory2), TuplesKt.to(EventType.RECONNECT_ATTEMPT, callStatsEventCategory2), TuplesKt.to(EventType.SCREENSHARE_START_REQUESTED, callStatsEventCategory), TuplesKt.to(EventType.SCREENSHARE_STARTED, callStatsEventCategory), TuplesKt.to(EventType.SCREENSHARE_STOPPED, callStatsEventCategory), TuplesKt.to(EventType.TAB_CHANGE, callStatsEventCategory), TuplesKt.to(EventType.BROWSER_BACKGROUNDED, callStatsEventCategory), TuplesKt.to(EventType.BROWSER_FOREGROUNDED, callStatsEventCategory), TuplesKt.to(EventType.DOMINANT_SPEAKER, callStatsEventCategory), TuplesKt.to(EventType.AUDIO_DEVICES_UPDATES, callStatsEventCategory), TuplesKt.to(EventType.VIDEO_DEVICES_UPDATES, callStatsEventCategory), TuplesKt.to(EventType.SPEAKER_DEVICES_UPDATES, callStatsEventCategory), TuplesKt.to(EventType.SELECTED_MICROPHONE_UPDATE, callStatsEventCategory), TuplesKt.to(EventType.SELECTED_CAMERA_UPDATE, callStatsEventCategory), TuplesKt.to(EventType.SELECTED_SPEAKER_UPDATE, callStatsEventCategory), TuplesKt.to(EventType.MEDIA_PERMISSION, callStatsEventCategory), TuplesKt.to(EventType.LEGACY_SWITCH, callStatsEventCategory), TuplesKt.to(EventType.AUDIO_PLAY_FAILED, callStatsEventCategory), TuplesKt.to(EventType.VIDEO_PLAY_FAILED, callStatsEventCategory), TuplesKt.to(EventType.AUDIO_TRACK_MUTED, callStatsEventCategory), TuplesKt.to(EventType.VIDEO_TRACK_MUTED, callStatsEventCategory));
    }

    @NonNull
    public static final Map<EventType, CallStatsEventCategory> getEventTypes() {
        // Every call returns the same map instance built in the static block.
        return eventTypes;
    }
}
