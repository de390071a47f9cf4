package com.mireto.realtimekit.platform;

import com.mireto.realtimekit.media.AudioDevice;
import com.mireto.realtimekit.media.CameraController;
import com.mireto.realtimekit.media.VideoDevice;
import com.mireto.realtimekit.self.SelfController;

import java.util.List;

import annotations.NonNull;
import annotations.Nullable;

/**
 * Covers both kinds of device: getActiveDevice and setDevice for video, getCurrentMedia, setMedia
 * and getMediaList for audio.
 */
public interface MediaController2 extends CameraController {
    @Nullable
    VideoDevice getActiveDevice();

    @NonNull
    List<VideoDevice> getDevices();

    void setDevice(@NonNull VideoDevice videoDevice);

    @Nullable
    AudioDevice getCurrentMedia();

    void setMedia(@NonNull AudioDevice audioDevice);

    @NonNull
    List<AudioDevice> getMediaList();

    void setCallback(@NonNull SelfController selfController);

    void release();
}
