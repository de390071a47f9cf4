/*
 * Gives the meeting SDK an application context: the base application's context first, then the
 * front activity's. Before either exists, the call throws.
 */
package com.belrozo.videobox

import android.content.Context
import us.zoom.libtools.ZmBaseApplication
import us.zoom.uicommon.activity.ZMActivity

/** The meeting SDK's view of the application: its global context. */
object VideoBoxApplication {
    @JvmStatic
    fun getGlobalContext(): Context =
        ZmBaseApplication.getAppContext()
            ?: ZMActivity.getFrontActivity()?.applicationContext
            ?: throw IllegalStateException("no application context yet")

    @JvmStatic
    fun getNonNullSelfInstance(): Context = getGlobalContext()
}
