/*
 * Serves the video and share render native objects to callers of ZmRenderCtrlApi, each built on
 * its first request and then reused for the life of this controller.
 */
package us.zoom.component.sdk.meetingsdk.scene.render

import android.content.Context

import kotlinx.coroutines.CoroutineScope

import us.zoom.component.sdk.meetingsdk.jni.render.ZmShareRenderNative
import us.zoom.component.sdk.meetingsdk.jni.render.ZmVideoRenderNative
import us.zoom.proguard.ZmRenderCtrlApi
import us.zoom.proguard.ZmShareRenderNativeApi
import us.zoom.proguard.ZmVideoRenderNativeApi

class ZmRenderCtrl(
    private val appCtx: Context,
    private val mainScope: CoroutineScope,
) : ZmRenderCtrlApi {
    companion object {
        private const val TAG = "ZmRenderCtrl"
    }

    private val videoRenderNative by lazy {
        ZmVideoRenderNative()
    }

    /**
     * Separate lazy delegates mean that asking for video rendering never builds the share
     * renderer, and the reverse.
     */
    private val shareRenderNative by lazy {
        ZmShareRenderNative()
    }

    override fun getVideoRenderNative(): ZmVideoRenderNativeApi {
        return videoRenderNative
    }

    override fun getShareRenderNative(): ZmShareRenderNativeApi {
        return shareRenderNative
    }

}
