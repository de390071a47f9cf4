package us.zoom.libtools.utils

import android.content.Context

object ZmDeviceUtils {
    /** A tablet layout: the smallest screen width is 600dp or more. */
    @JvmStatic
    fun isTabletNew(context: Context?): Boolean =
        context != null && context.resources.configuration.smallestScreenWidthDp >= 600
}
