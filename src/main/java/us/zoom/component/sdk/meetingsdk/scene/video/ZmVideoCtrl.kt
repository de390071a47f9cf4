/*
 * Keeps an application context and a main coroutine scope behind the video control API; its only
 * other member is a log tag.
 */
package us.zoom.component.sdk.meetingsdk.scene.video

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import us.zoom.proguard.ZmVideoCtrlApi

class ZmVideoCtrl(
    private val appCtx: Context,
    private val mainScope: CoroutineScope
) : ZmVideoCtrlApi {
    companion object {
        private const val TAG = "ZmVideoCtrl"
    }
}
