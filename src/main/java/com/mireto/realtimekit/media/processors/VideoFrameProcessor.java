/*
 * Abstract WebRTC video processor whose subclasses take a VideoFrame together with a
 * SurfaceTextureHelper and must return a non-null VideoFrame as the result of processing.
 */
package com.mireto.realtimekit.media.processors;

import annotations.NonNull;

import realtimekit.org.webrtc.SurfaceTextureHelper;
import realtimekit.org.webrtc.VideoFrame;
import realtimekit.org.webrtc.VideoProcessor;

public abstract class VideoFrameProcessor implements VideoProcessor {

        @NonNull
        public abstract VideoFrame process(
                @NonNull VideoFrame videoFrame,
                @NonNull SurfaceTextureHelper surfaceTextureHelper
        );
}
