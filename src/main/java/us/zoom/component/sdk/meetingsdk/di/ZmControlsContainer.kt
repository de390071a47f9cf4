/*
 * Implements ControlsContainer by building each meeting controller only when its property is first
 * read, then returning the same instance on later reads. Every controller receives the same
 * application context and coroutine scope that were passed to the constructor, so any work a
 * controller launches in that scope ends when the scope is cancelled. Controllers that are never
 * read are never constructed.
 */
package us.zoom.component.sdk.meetingsdk.di

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import us.zoom.component.sdk.meetingsdk.scene.aicplus.ZmAICPlusCtrl
import us.zoom.component.sdk.meetingsdk.scene.audio.ZmAudioCtrl
import us.zoom.component.sdk.meetingsdk.scene.meeting.ZmConfInstCtrl
import us.zoom.component.sdk.meetingsdk.scene.nvf.ZmNVFCtrl
import us.zoom.component.sdk.meetingsdk.scene.render.ZmRenderCtrl
import us.zoom.component.sdk.meetingsdk.scene.share.ZmShareCtrl
import us.zoom.component.sdk.meetingsdk.scene.uiManagement.ZmNativeUICtrl
import us.zoom.component.sdk.meetingsdk.scene.universalui.ZmUniversalUICtrl
import us.zoom.component.sdk.meetingsdk.scene.user.ZmUserCtrl
import us.zoom.component.sdk.meetingsdk.scene.video.ZmVideoCtrl
import us.zoom.proguard.AICPlusController
import us.zoom.proguard.AudioController
import us.zoom.proguard.ConfInstController
import us.zoom.proguard.ControlsContainer
import us.zoom.proguard.ZmNativeUICtrlApi
import us.zoom.proguard.ZmNvfCtrlApi
import us.zoom.proguard.ZmRenderCtrlApi
import us.zoom.proguard.ZmShareCtrlApi
import us.zoom.proguard.ZmUniversalUICtrlApi
import us.zoom.proguard.ZmUserCtrlApi
import us.zoom.proguard.ZmVideoCtrlApi

/**
 * appCtx and mainScope are plain constructor parameters rather than properties, so they are
 * reachable only through the lazy initializers that capture them.
 */
public class ZmControlsContainer(
    appCtx: Context,
    mainScope: CoroutineScope
) : ControlsContainer {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads from several threads still
     * create a single ZmRenderCtrl; the same holds for every controller below.
     */
    override val renderCtrl: ZmRenderCtrlApi by lazy {
        ZmRenderCtrl(appCtx, mainScope)
    }

    override val userCtrl: ZmUserCtrlApi by lazy {
        ZmUserCtrl(
            appCtx,
            mainScope
        )
    }

    override val videoCtrl: ZmVideoCtrlApi by lazy {
        ZmVideoCtrl(
            appCtx,
            mainScope
        )
    }

    override val audioCtrl: AudioController by lazy {
        ZmAudioCtrl(
            appCtx,
            mainScope
        )
    }

    override val shareCtrl: ZmShareCtrlApi by lazy {
        ZmShareCtrl(
            appCtx,
            mainScope
        )
    }

    override val nvfCtrl: ZmNvfCtrlApi by lazy {
        ZmNVFCtrl(
            appCtx,
            mainScope
        )
    }

    override val universalUICtrl: ZmUniversalUICtrlApi by lazy {
        ZmUniversalUICtrl(appCtx, mainScope)
    }

    override val confInstCtrl: ConfInstController by lazy {
        ZmConfInstCtrl(
            appCtx,
            mainScope
        )
    }

    override val nativeUICtrl: ZmNativeUICtrlApi by lazy {
        ZmNativeUICtrl(
            appCtx,
            mainScope
        )
    }

    /**
     * If a controller's constructor throws, lazy stores nothing and the next read tries to build
     * it again.
     */
    override val aicPlusCtrl: AICPlusController by lazy {
        ZmAICPlusCtrl(
            appCtx,
            mainScope
        )
    }

    public companion object {
        private const val TAG = "ZmControlsContainer"
    }
}
