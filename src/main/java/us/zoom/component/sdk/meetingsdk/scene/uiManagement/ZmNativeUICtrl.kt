/*
 * Keeps an application context and a main coroutine scope behind the native UI control API; its
 * only other member is a log tag.
 */
package us.zoom.component.sdk.meetingsdk.scene.uiManagement

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import us.zoom.proguard.ZmNativeUICtrlApi

class ZmNativeUICtrl(
    private val appCtx: Context,
    private val mainScope: CoroutineScope
) : ZmNativeUICtrlApi {
    companion object {
        private const val TAG = "ZmNativeUICtrl"
    }
}
