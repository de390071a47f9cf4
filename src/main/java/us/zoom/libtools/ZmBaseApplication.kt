package us.zoom.libtools

import android.content.Context
import us.zoom.util.AndroidContext

/** The application as the shared libraries see it: its context, or null before the process set it. */
object ZmBaseApplication {
    @JvmStatic
    fun getAppContext(): Context? = runCatching { AndroidContext.getContext() }.getOrNull()
}
