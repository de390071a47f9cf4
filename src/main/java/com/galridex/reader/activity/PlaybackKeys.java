/*
 * Defines three private constant string keys for time-to-live, live status and stream-ended
 * values.
 */
package com.galridex.reader.activity;

import androidx.annotation.NonNull;

public final class PlaybackKeys {

    @NonNull
    private static final String TIME_TO_LIVE_KEY = "time_to_live";
    @NonNull
    private static final String IS_LIVE_KEY = "is_live";
    @NonNull
    private static final String IS_STREAM_ENDED_KEY = "is_stream_ended";
}
