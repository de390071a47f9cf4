/*
 * Abstract WebRTC video processor whose subclasses must supply a process method that takes an
 * Android Bitmap.
 */
package com.mireto.realtimekit.media.processors;

import android.graphics.Bitmap;

import realtimekit.org.webrtc.VideoProcessor;

import annotations.NonNull;

public abstract class BitmapProcessor implements VideoProcessor {

    public abstract void process(@NonNull Bitmap bitmap);
}
