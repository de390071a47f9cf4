/*
 * Holds six share-related native objects and hands each one out through its ZmShareCtrlApi getter.
 * Each object sits behind its own lazy delegate, so it is built only when its getter is first
 * called, and the same instance is returned afterwards. The getters are independent: none needs to
 * be called in any order, and none triggers another object's construction.
 */
package us.zoom.component.sdk.meetingsdk.scene.share

import android.content.Context

import kotlinx.coroutines.CoroutineScope

import us.zoom.component.sdk.meetingsdk.jni.share.ZmASShareMgrNative
import us.zoom.component.sdk.meetingsdk.jni.share.ZmASSharePortMgrNative
import us.zoom.component.sdk.meetingsdk.jni.share.ZmASShareRenderMgrNative
import us.zoom.component.sdk.meetingsdk.jni.share.ZmASShareSourceMgrNative
import us.zoom.component.sdk.meetingsdk.jni.share.ZmShareMgrNative
import us.zoom.proguard.ZmASShareMgrNativeApi
import us.zoom.proguard.ZmASSharePortMgrNativeApi
import us.zoom.proguard.ZmASShareRenderMgrNativeApi
import us.zoom.proguard.ZmASShareSourceMgrNativeApi
import us.zoom.proguard.ZmShareConfigMgrNative
import us.zoom.proguard.ZmShareConfigMgrNativeApi
import us.zoom.proguard.ZmShareCtrlApi
import us.zoom.proguard.ZmShareMgrNativeApi

class ZmShareCtrl(
    private val appCtx: Context,
    private val mainScope: CoroutineScope,
) : ZmShareCtrlApi {
    companion object {
        private const val TAG = "ZmShareCtrl"
    }

    private val asShareMgrNative by lazy {
        ZmASShareMgrNative()
    }

    private val asSharePortMgrNative by lazy {
        ZmASSharePortMgrNative()
    }

    private val asShareRenderMgrNative by lazy {
        ZmASShareRenderMgrNative()
    }

    private val asShareSourceMgrNative by lazy {
        ZmASShareSourceMgrNative()
    }

    private val shareMgrNative by lazy {
        ZmShareMgrNative()
    }

    /**
     * Unlike the other five, this class is imported from us.zoom.proguard rather than from the jni
     * share package.
     */
    private val shareConfigMgrNative by lazy {
        ZmShareConfigMgrNative()
    }

    /**
     * The concrete native object is returned typed as its API interface, so callers cannot reach
     * the concrete class through it without a cast.
     */
    override fun getAsShareMgrNative(): ZmASShareMgrNativeApi {
        return asShareMgrNative
    }

    override fun getAsSharePortMgrNative(): ZmASSharePortMgrNativeApi {
        return asSharePortMgrNative
    }

    override fun getShareMgrNative(): ZmShareMgrNativeApi {
        return shareMgrNative
    }

    override fun getAsShareRenderMgrNative(): ZmASShareRenderMgrNativeApi {
        return asShareRenderMgrNative
    }

    override fun getShareConfigMgrNative(): ZmShareConfigMgrNativeApi {
        return shareConfigMgrNative
    }

    override fun getAsShareSourceMgrNative(): ZmASShareSourceMgrNativeApi {
        return asShareSourceMgrNative
    }
}
