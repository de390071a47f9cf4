/*
 * Runs as a foreground service while screen capture is active. Each start command posts the
 * foreground notification, then passes the projection Intent carried in the start intent to
 * onDataCallback. createStartIntent builds that start intent, and onDestroy clears the callback.
 */
package com.mireto.realtimekit.media

import android.app.Service
import android.content.Context
import android.content.Intent
import notification.NotificationProvider

internal class ScreenCaptureService : Service() {
    override fun onBind(intent: Intent?): Nothing? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val (notificationId, notification) = NotificationProvider.createForegroundNotification(this)
        // The service is promoted to the foreground before any other work, as required for a
        // service launched with startForegroundService.
        startForeground(notificationId.toInt(), notification)
        intent?.getParcelableExtra<Intent>(EXTRA_DATA)?.let {
            ScreenCaptureService.onDataCallback?.invoke(it)
        }
        // The system does not recreate the service after killing it.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        onDataCallback = null
    }

    companion object {
        private const val EXTRA_ACTION = "ACTION"

        private const val EXTRA_RESULT_CODE = "RESULT_CODE"

        private const val EXTRA_DATA = "DATA"

        private const val ACTION_START = "START"

        fun createStartIntent(context: Context, resultCode: Int, data: Intent): Intent {
            return Intent(context, ScreenCaptureService::class.java).also {
                it.putExtra(EXTRA_ACTION, ACTION_START)
                it.putExtra(EXTRA_RESULT_CODE, resultCode)
                it.putExtra(EXTRA_DATA, data)
            }
        }

        var onDataCallback: ((Intent?) -> Unit)? = null
    }
}
