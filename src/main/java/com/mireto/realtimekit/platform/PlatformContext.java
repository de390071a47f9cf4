package com.mireto.realtimekit.platform;

import com.mireto.realtimekit.controllers.MeetingComponents;
import com.mireto.realtimekit.media.VideoScaleMode;

import annotations.NonNull;
import annotations.Nullable;

import realtimekit.org.webrtc.EglBase;
import realtimekit.org.webrtc.VideoProcessor;

/**
 * Single access point for platform services; the controller is the only member with a setter here.
 */
public interface PlatformContext {

    @NonNull PlatformInfo getPlatformInfo();

    @NonNull MediaController2 getMediaController();

    @NonNull VideoRenderer2 getVideoRenderer();

    @NonNull VideoScaleMode getMediaState();

    @NonNull PermissionHandler getStateHolder();

    @NonNull WebBridge getWebBridge();

    @NonNull MeetingComponents getController();

    void setController(@NonNull MeetingComponents meetingComponents);

    @Nullable EglBase getEglBase();

    @Nullable VideoProcessor getVideoProcessor();

}
