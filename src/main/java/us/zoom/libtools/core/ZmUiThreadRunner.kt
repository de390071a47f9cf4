package us.zoom.libtools.core

import android.os.Handler
import android.os.Looper

/** Posts work to the main (UI) thread. */
object ZmUiThreadRunner {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun post(runnable: Runnable) {
        handler.post(runnable)
    }
}
