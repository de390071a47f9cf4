package com.belrozo.cmmlib

import android.content.Context
import us.zoom.util.AndroidContext

/** The common library's view of the application context (the one AndroidContext holds). */
object AppContext {
    @JvmStatic
    fun initialize(context: Context) {
        AndroidContext.initialize(context)
    }
}
