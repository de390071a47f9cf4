package com.mireto.realtimekit.platform;

import com.mireto.realtimekit.controllers.MeetingComponents;
import com.mireto.realtimekit.media.VideoScaleMode;

import pe.l_2;
import pe.m_2;

import realtimekit.org.webrtc.EglBase;
import realtimekit.org.webrtc.VideoProcessor;

/**
 * Single access point for platform services; the controller is the only member with a setter here.
 */
public interface PlatformContext {

    @l_2 PlatformInfo getPlatformInfo();

    @l_2 MediaController2 getMediaController();

    @l_2 VideoRenderer2 getVideoRenderer();

    @l_2 VideoScaleMode getMediaState();

    @l_2 PermissionHandler getStateHolder();

    @l_2 WebBridge getWebBridge();

    @l_2 MeetingComponents getController();

    void setController(@l_2 MeetingComponents meetingComponents);

    @m_2 EglBase getEglBase();

    @m_2 VideoProcessor getVideoProcessor();

}
