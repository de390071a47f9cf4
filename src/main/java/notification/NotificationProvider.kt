/*
 * Builds the ongoing, low-importance notification shown during screen sharing and returns it with
 * the id to post it under. On Android O and later it first registers the channel that the builder
 * must name.
 */
package notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

/** The notification a foreground service (screen capture) shows while it runs. */
object NotificationProvider {
    private const val CHANNEL_ID = "screen_capture"
    private const val NOTIFICATION_ID = 4711L

    fun createForegroundNotification(context: Context): Pair<Long, Notification> {
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The channel is registered before the builder below refers to its id.
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "Screen sharing", NotificationManager.IMPORTANCE_LOW),
            )
            Notification.Builder(context, CHANNEL_ID)
        } else {
            // Before O builders take no channel, so the deprecated constructor is the only option
            // there.
            @Suppress("DEPRECATION")
            Notification.Builder(context)
        }
        val notification = builder
            .setContentTitle("Screen sharing")
            .setContentText("Your screen is being shared")
            .setSmallIcon(android.R.drawable.ic_menu_share)
            .setOngoing(true)
            .build()
        // The id is returned as a Long; platform calls such as startForeground take an Int, so a
        // caller has to convert it.
        return NOTIFICATION_ID to notification
    }
}
