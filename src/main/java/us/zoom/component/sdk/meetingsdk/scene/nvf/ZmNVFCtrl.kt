/*
 * Gives callers of ZmNvfCtrlApi one ZmNVFNative for the life of this controller, built on the
 * first request.
 */
package us.zoom.component.sdk.meetingsdk.scene.nvf

import android.content.Context

import kotlinx.coroutines.CoroutineScope

import us.zoom.component.sdk.meetingsdk.jni.nvf.ZmNVFNative
import us.zoom.proguard.ZmNvfCtrlApi
import us.zoom.proguard.ZmNvfNativeApi

class ZmNVFCtrl(
    private val appCtx: Context,
    private val mainScope: CoroutineScope,
) : ZmNvfCtrlApi {
    companion object {
        private const val TAG = "ZmNVFCtrl"
    }

    /**
     * Kotlin lazy defaults to synchronized mode, so threads racing on first access still share one
     * instance.
     */
    private val nvfNative by lazy {
        ZmNVFNative()
    }

    override fun getNvfNative(): ZmNvfNativeApi {
        return nvfNative
    }

}
