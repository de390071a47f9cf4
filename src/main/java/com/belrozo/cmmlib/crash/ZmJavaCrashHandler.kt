package com.belrozo.cmmlib.crash

import us.zoom.util.AndroidContext
import java.io.File
import java.io.PrintWriter

/**
 * Writes an uncaught exception's stack trace to files/<crash file name>.crash, then hands the
 * exception to the handler that was the default before.
 */
class ZmJavaCrashHandler : Thread.UncaughtExceptionHandler {
    private val previous: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
    private var crashFileName = "crash"

    fun setCrashFileName(name: String) {
        crashFileName = name
    }

    fun crashFile(): File = File(AndroidContext.getContext().filesDir, "$crashFileName.crash")

    override fun uncaughtException(t: Thread, e: Throwable) {
        try {
            PrintWriter(crashFile()).use { e.printStackTrace(it) }
        } catch (ignored: Exception) {
        }
        previous?.uncaughtException(t, e)
    }
}
