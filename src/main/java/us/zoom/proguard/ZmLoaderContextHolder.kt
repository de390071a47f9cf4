package us.zoom.proguard

import android.content.Context
import us.zoom.util.AndroidContext

/** The meeting SDK loader's context: the application context. */
object ZmLoaderContextHolder {
    val context: Context
        get() = AndroidContext.getContext()

    val instance: ZmLoaderContextHolder
        get() = this

    private val loader = LoaderContext()

    fun loaderContext(): LoaderContext = loader
}

/** Whether the app is in the foreground for the meeting SDK loader (the meeting screen started or stopped). */
class LoaderContext {
    @Volatile
    var isAppActive = false
        private set

    fun notifyAppActive() {
        isAppActive = true
    }

    fun notifyAppInactive() {
        isAppActive = false
    }
}
