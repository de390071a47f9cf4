/*
 * Keeps an application context and a main coroutine scope behind the user control API; its only
 * other member is a log tag.
 */
package us.zoom.component.sdk.meetingsdk.scene.user

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import us.zoom.proguard.ZmUserCtrlApi

class ZmUserCtrl(
    private val appCtx: Context,
    private val mainScope: CoroutineScope
) : ZmUserCtrlApi {
    companion object {
        private const val TAG = "ZmUserCtrl"
    }
}
