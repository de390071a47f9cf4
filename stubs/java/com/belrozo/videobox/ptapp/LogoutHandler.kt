// Stand-in for the meeting SDK native core (JNI): the PT app's sign-out. No account service runs here, so the logout
// completes at once: the callback runs and PTUI reports PT_EVENT_LOGOUT on the main thread.
package com.belrozo.videobox.ptapp

import android.app.Activity
import android.os.Handler
import android.os.Looper

class LogoutHandler private constructor() {
    var isLoggingOut = false
        private set

    fun startLogout(activity: Activity?, onStarted: Runnable?, reason: Int) {
        isLoggingOut = true
        onStarted?.run()
        Handler(Looper.getMainLooper()).post {
            isLoggingOut = false
            PTUI.getInstance().dispatchOnPTAppEvent(PTUI.PT_EVENT_LOGOUT, reason.toLong())
        }
    }

    companion object {
        private val instance = LogoutHandler()

        @JvmStatic
        fun getInstance(): LogoutHandler = instance
    }
}
