/*
 * Shows the system screen-capture consent dialog and passes the outcome on. On approval it stores
 * the projection Intent and starts the foreground capture service with it. On refusal it reports
 * null through onResultCallback. The activity finishes after any result, and its callback is
 * cleared on destroy, so a successful result reaches the caller through the service instead.
 */
package com.mireto.realtimekit.media

import android.app.Activity
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import com.evtavia.webrtckmp.MediaProjectionIntentHolder

internal class ScreenCaptureActivity:Activity() {

    private val mediaProjectionManager by lazy {
        (getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), SCREEN_CAPTURE_REQUEST_CODE)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == SCREEN_CAPTURE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    MediaProjectionIntentHolder.update(data)
                    startForegroundService(ScreenCaptureService.createStartIntent(this, resultCode, data))
                }
            } else {
                onResultCallback?.invoke(null)
            }
        } else {
            // Results with any other request code go to the superclass, and finish still runs for
            // them.
            super.onActivityResult(requestCode, resultCode, data)
        }
        finish()
    }

    override fun onDestroy() {
        onResultCallback = null
        super.onDestroy()
    }


    companion object{
        const val SCREEN_CAPTURE_REQUEST_CODE = 100

        var onResultCallback: ((Intent?) -> Unit)? = null
    }
}
