package com.belrozo.videobox.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.RemoteMessage

/**
 * Chat pushes: a new message in a chat session. The notification shows the sender (title) and the
 * message (body); one notification per session, so a newer message replaces the older one.
 */
object ZMPushChatStrategyGroup : ZMPushStrategyGroup() {
    const val KEY_SESSION_ID = "sessionId"
    const val KEY_TITLE = "title"
    const val KEY_BODY = "body"
    const val CHANNEL_ID = "zm_chat_messages"

    override val serverPushTagList: List<String> = listOf(KEY_SESSION_ID)

    override fun handlePush(context: Context, data: Map<String, String>, remoteMessage: RemoteMessage): Boolean {
        val sessionId = data[KEY_SESSION_ID] ?: return false
        return notify(context, sessionId.hashCode(), data[KEY_TITLE] ?: remoteMessage.notification?.title,
            data[KEY_BODY] ?: remoteMessage.notification?.body)
    }

    /** A push no group claimed: shown as a chat notification when it has anything to show. */
    fun handleChatDefaultPush(context: Context, data: Map<String, String>, remoteMessage: RemoteMessage): Boolean {
        val title = data[KEY_TITLE] ?: remoteMessage.notification?.title
        val body = data[KEY_BODY] ?: remoteMessage.notification?.body
        if (title == null && body == null) return false
        return notify(context, (remoteMessage.messageId ?: "$title$body").hashCode(), title, body)
    }

    private fun notify(context: Context, id: Int, title: String?, body: String?): Boolean {
        val manager = NotificationManagerCompat.from(context)
        if (!manager.areNotificationsEnabled()) return false
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "Chat messages", NotificationManager.IMPORTANCE_HIGH)
            )
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .build()
        return try {
            manager.notify(id, notification)
            true
        } catch (e: SecurityException) {
            false
        }
    }
}
