/*
 * Extends the camera controller with listing, reading and choosing video and audio devices, plus
 * registering a self controller as callback and a release call.
 */
package com.mireto.realtimekit.platform;

import com.mireto.realtimekit.media.AudioDevice;
import com.mireto.realtimekit.media.CameraController;
import com.mireto.realtimekit.media.VideoDevice;
import com.mireto.realtimekit.self.SelfController;

import java.util.List;

import annotations.NonNull;
import annotations.Nullable;

/**
 * Covers both kinds of device: getSelectedVideoDevice and setVideoDevice for video, getSelectedAudioDevice, setAudioDevice
 * and getAudioDevices for audio.
 */
public interface MediaController2 extends CameraController {
    /**
     * Nullable, so callers must handle the case where no video device is selected.
     */
    @Nullable
    VideoDevice getSelectedVideoDevice();

    @NonNull
    List<VideoDevice> getVideoDevices();

    void setVideoDevice(@NonNull VideoDevice videoDevice);

    /**
     * Nullable, so callers must handle the case where no audio device is selected.
     */
    @Nullable
    AudioDevice getSelectedAudioDevice();

    void setAudioDevice(@NonNull AudioDevice audioDevice);

    @NonNull
    List<AudioDevice> getAudioDevices();

    void setCallback(@NonNull SelfController selfController);

    void release();
}
