/*
 * Implements AICPlusController by handing out one ZmAICPlusNative, created when aicPlusNative is
 * first read and returned on every later read; the default lazy mode synchronizes that first
 * creation.
 */
package us.zoom.component.sdk.meetingsdk.scene.aicplus

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import us.zoom.component.sdk.meetingsdk.jni.aicplus.ZmAICPlusNative
import us.zoom.proguard.AICPlusController
import us.zoom.proguard.AICPlusNativeInterface

class ZmAICPlusCtrl(
    private val appCtx: Context,
    private val mainScope: CoroutineScope
) : AICPlusController {
    companion object {
        private const val TAG = "IZmAICPlusCtrl"
    }

    override val aicPlusNative: AICPlusNativeInterface by lazy {
        ZmAICPlusNative()
    }
}
