package com.mireto.realtimekit.platform;

import com.mireto.realtimekit.media.sfu.audio.activity.AudioSampleSource;
import com.mireto.realtimekit.media.sfu.audio.activity.SilenceDetector;
import com.evtavia.webrtckmp.o0_2;

import kotlin.Unit;

import pe.l_2;
import pe.m_2;

public interface PlatformInfo {

    @l_2 String getPlatformName();

    @l_2 String getOsName();

    @l_2 String getOsVersion();

    @l_2 String getDeviceType();

    @l_2 String getBrand();

    @l_2 String getModel();

    @l_2 String getUserAgent();

    /**
     * Native context and handle are typed Object, so callers must cast them to the platform type.
     */
    @l_2
    Object getNativeContext();
    @l_2
    Object getNativeHandle();

    @l_2 String getSystemProperty(@l_2 String key);

    /**
     * Takes milliseconds; the output format is decided by the platform implementation.
     */
    @l_2
    String formatTime(long timeInMilliseconds);

    @l_2 SilenceDetector getAudioDetector();

    void setOnReady(@l_2 ec.a_2<Unit> onReady);

    void initialize();

    @m_2 PlatformFile findPeer(@l_2 UriWrapper uri);

    @l_2
    AudioSampleSource createAudioSampleSource(@l_2 o0_2 offer);

}
