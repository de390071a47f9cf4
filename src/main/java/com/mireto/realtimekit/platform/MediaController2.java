package com.mireto.realtimekit.platform;

import com.mireto.realtimekit.media.AudioDevice;
import com.mireto.realtimekit.media.CameraController;
import com.mireto.realtimekit.media.VideoDevice;
import com.mireto.realtimekit.self.SelfController;

import java.util.List;

import pe.l_2;
import pe.m_2;

/**
 * Covers both kinds of device: getActiveDevice and setDevice for video, getCurrentMedia, setMedia
 * and getMediaList for audio.
 */
public interface MediaController2 extends CameraController {
    @m_2
    VideoDevice getActiveDevice();

    @l_2
    List<VideoDevice> getDevices();

    void setDevice(@l_2 VideoDevice videoDevice);

    @m_2
    AudioDevice getCurrentMedia();

    void setMedia(@l_2 AudioDevice audioDevice);

    @l_2
    List<AudioDevice> getMediaList();

    void setCallback(@l_2 SelfController selfController);

    void release();
}
