package com.galridex.reader.onboarding.mvi

import android.util.Log

/** Error log of the onboarding flows. */
object ReaderLogger {

    fun error(tag: String, message: String?) {
        Log.e(tag, message ?: "")
    }
}
