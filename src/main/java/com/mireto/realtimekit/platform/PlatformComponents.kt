/*
 * Bundles the Android services the SDK needs behind PlatformContext, built from an Activity, a
 * video scale mode, a shared EglBase and an optional video processor. setController stores the
 * meeting components and creates the media, video, platform and permission helpers. It passes this
 * object to the first two helpers and the Activity to the other two. Those helpers are lateinit,
 * so platformInfo, mediaController, videoRenderer, controller and stateHolder throw
 * UninitializedPropertyAccessException if read before setController runs.
 */
package com.mireto.realtimekit.platform

import android.app.Activity
import com.mireto.realtimekit.controllers.MeetingComponents
import com.mireto.realtimekit.media.VideoScaleMode
import realtimekit.org.webrtc.EglBase
import realtimekit.org.webrtc.VideoProcessor

/** Android implementation of [PlatformContext]. */
internal class PlatformComponents(
    private val activity: Activity,
    private val videoScaleType: VideoScaleMode,
    override val eglBase: EglBase,
    override val videoProcessor: VideoProcessor? = null,
) : PlatformContext {
    override val platformInfo: PlatformInfo
        get() = platformUtils

    override val mediaController: MediaController2
        get() = mediaUtils

    override val videoRenderer: VideoRenderer2
        get() = videoUtils

    override val mediaState: VideoScaleMode
        get() = videoScaleType

    /**
     * Each read builds a new WebViewController around this object, so a caller that needs one
     * instance must keep the result.
     */
    override val webBridge: WebBridge
        get() = WebViewController(this)

    /**
     * Calling it again replaces the stored components and all four helpers with new instances.
     */
    override fun setController(controllerContainer: MeetingComponents) {
        this._controllerContainer = controllerContainer
        mediaUtils = RtkAndroidMedia(this)
        videoUtils = RtkAndroidVideoUtils(this)
        platformUtils = RtkAndroidPlatform(activity)
        platformPermissionsUtils = RtkAndroidPlatformPermissions(activity)
    }

    // Media Controller
    private lateinit var mediaUtils: RtkAndroidMedia

    // Video Utils
    private lateinit var videoUtils: RtkAndroidVideoUtils

    // Platform Utils
    private lateinit var platformUtils: RtkAndroidPlatform

    // Permission Handler
    private lateinit var platformPermissionsUtils: RtkAndroidPlatformPermissions

    // Controller
    private lateinit var _controllerContainer: MeetingComponents

    override val controller: MeetingComponents
        get() = _controllerContainer

    override val stateHolder: PermissionHandler
        get() = platformPermissionsUtils
}
