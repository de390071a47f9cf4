package com.galridex.reader.activity;

import pe.l_2;

public final class PlaybackKeys {

    @l_2
    private static final String TIME_TO_LIVE_KEY = "time_to_live";
    @l_2
    private static final String IS_LIVE_KEY = "is_live";
    @l_2
    private static final String IS_STREAM_ENDED_KEY = "is_stream_ended";
}
