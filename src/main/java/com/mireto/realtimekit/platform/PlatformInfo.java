package com.mireto.realtimekit.platform;

import com.mireto.realtimekit.media.sfu.audio.activity.AudioSampleSource;
import com.mireto.realtimekit.media.sfu.audio.activity.SilenceDetector;
import com.evtavia.webrtckmp.o0_2;

import kotlin.Unit;

import annotations.NonNull;
import annotations.Nullable;

public interface PlatformInfo {

    @NonNull String getPlatformName();

    @NonNull String getOsName();

    @NonNull String getOsVersion();

    @NonNull String getDeviceType();

    @NonNull String getBrand();

    @NonNull String getModel();

    @NonNull String getUserAgent();

    /**
     * Native context and handle are typed Object, so callers must cast them to the platform type.
     */
    @NonNull
    Object getNativeContext();
    @NonNull
    Object getNativeHandle();

    @NonNull String getSystemProperty(@NonNull String key);

    /**
     * Takes milliseconds; the output format is decided by the platform implementation.
     */
    @NonNull
    String formatTime(long timeInMilliseconds);

    @NonNull SilenceDetector getAudioDetector();

    void setOnReady(@NonNull ec.a_2<Unit> onReady);

    void initialize();

    @Nullable PlatformFile findPeer(@NonNull UriWrapper uri);

    @NonNull
    AudioSampleSource createAudioSampleSource(@NonNull o0_2 offer);

}
