// Stand-in for the Facebook app-events logger (com.facebook.android:facebook-core, not served
// here): events are written to the Android log and sent nowhere.
package com.facebook.appevents

import android.content.Context
import android.os.Bundle
import android.util.Log

class AppEventsLogger private constructor() {
    fun logEvent(eventName: String?, parameters: Bundle?) {
        Log.d(TAG, "$eventName $parameters")
    }

    fun logEvent(eventName: String?, valueToSum: Double, parameters: Bundle?) {
        Log.d(TAG, "$eventName $valueToSum $parameters")
    }

    companion object {
        private const val TAG = "AppEventsLogger"

        @JvmStatic
        fun newLogger(context: Context): AppEventsLogger = AppEventsLogger()
    }
}
