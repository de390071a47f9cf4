package us.zoom.proguard

import android.content.Context
import us.zoom.util.AndroidContext

/** The meeting SDK loader's context: the application context. */
object ZmLoaderContextHolder {
    val context: Context
        get() = AndroidContext.getContext()
}
