/*
 * Starts and stops screen capture from the application context. Starting registers the caller's
 * callback on both the consent activity and the capture service, then launches the activity.
 */
package com.mireto.realtimekit.media

import android.content.Context
import android.content.Intent
import realtimekit.org.webrtc.ApplicationContextProvider

class ScreenCaptureManager {
    fun stopScreenCapture() {
        stopScreenCaptureService {}
    }

    /**
     * @param onResult [Intent] with data from Screen capture.
     */
    fun startScreenCapture(onResult: (Any?) -> Unit) {
        val context = ApplicationContextProvider.getApplicationContext()
        val intent = Intent(context, ScreenCaptureActivity::class.java).also {
            // This flag is needed because the activity is started from a non-activity context.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // Both callbacks are set before startActivity so they are in place when a result arrives.
        ScreenCaptureActivity.onResultCallback = onResult
        ScreenCaptureService.onDataCallback = onResult
        context.startActivity(intent)
    }

    /**
     * @param callback invoked after the service has been stopped.
     */
    fun stopScreenCaptureService(callback: () -> Unit) {
        val context = ApplicationContextProvider.getApplicationContext()
        val intent = Intent(context, ScreenCaptureService::class.java)
        context.stopService(intent)
        // Runs synchronously as soon as the stop request returns.
        callback.invoke()
    }
}
