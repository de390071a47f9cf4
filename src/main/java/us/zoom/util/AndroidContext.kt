package us.zoom.util

import android.content.Context

/** The process's application context, set once at process start (BusinessLineInitializer). */
object AndroidContext {
    @Volatile
    private var appContext: Context? = null

    @JvmStatic
    fun initialize(context: Context) {
        appContext = context.applicationContext ?: context
    }

    @JvmStatic
    fun getContext(): Context =
        appContext ?: throw IllegalStateException("AndroidContext is not initialized")
}
