/*
 * Keeps an application context and a main coroutine scope behind the universal UI control API; its
 * only other member is a log tag.
 */
package us.zoom.component.sdk.meetingsdk.scene.universalui

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import us.zoom.proguard.ZmUniversalUICtrlApi

class ZmUniversalUICtrl(
    private val appCtx: Context,
    private val mainScope: CoroutineScope
) : ZmUniversalUICtrlApi {
    companion object {
        private const val TAG = "ZmUniversalUICtrl"
    }
}
