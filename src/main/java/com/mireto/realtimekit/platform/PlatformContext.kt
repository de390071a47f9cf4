/*
 * Declares the platform services a meeting draws on: device info, media control, rendering, the
 * web bridge for plugin pages, and EGL and video processing handles. MeetingComponents is attached
 * later through setController.
 */
package com.mireto.realtimekit.platform

import com.mireto.realtimekit.controllers.MeetingComponents
import com.mireto.realtimekit.media.VideoScaleMode
import realtimekit.org.webrtc.EglBase
import realtimekit.org.webrtc.VideoProcessor

interface PlatformContext {

    val platformInfo: PlatformInfo

    val mediaController: MediaController2

    val videoRenderer: VideoRenderer2

    val mediaState: VideoScaleMode

    val stateHolder: PermissionHandler

    val webBridge: WebBridge

    val controller: MeetingComponents

    fun setController(meetingComponents: MeetingComponents)

    val eglBase: EglBase?

    val videoProcessor: VideoProcessor?

}

// The platform's handles on the local media, read by the SFU client.
internal val PlatformContext.mediaFactory: LocalMedia get() = LocalMedia
/**
 * Like mediaFactory, these ignore their receiver and return the LocalMedia object, so all four
 * handles are the same instance.
 */
internal val PlatformContext.cameraManager: LocalMedia get() = LocalMedia
internal val PlatformContext.executor: LocalMedia get() = LocalMedia
internal fun PlatformContext.nativeWebRtcWrapper(): LocalMedia = LocalMedia
