/*
 * Builds and posts notifications from Firebase push messages and decides which screen a tap opens.
 * Both show methods follow one flow: draw a random request code, build the tap intent with
 * createNotificationIntent, create the channel, read the title and body, post through a builder,
 * then load any image with Glide and post again. The request code, builder and manager live in
 * this object's fields. Each image target copies the builder and code when it is created, right
 * after the post, and a later push overwrites the fields. Only the message variant checks
 * shouldSuppressNotification and groups posts by course name under a summary notification.
 */
package com.galridex.reader.utility

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import com.galridex.reader.reciever.OnNotificationCancelReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.community.AppResources
import com.community.activities.AppForegroundState
import com.community.activities.MessageActivity
import com.community.utils.isSecureFlagSet
import com.community.utils.toBundle
import com.google.firebase.messaging.RemoteMessage
import com.galridex.reader.activity.CommunityActivity
import com.galridex.reader.home.activities.HomeActivity
import java.util.Locale
import java.util.Random

object NotificationUtils {
    private const val TAG = "NotificationUtils"
    /**
     * Request code of the latest post. It is also that notification's id and the code for both of
     * its PendingIntents. It is 1212 until the first post, then a random value from 0 to 59999.
     */
    private var lastRequestCode = 1212
    /**
     * Set again on each post; the image targets post through whatever it holds when their load
     * finishes.
     */
    private var notificationManager: NotificationManager? = null
    /**
     * Builder of the latest notification, replaced on each post; null before the first one.
     */
    private var notificationBuilder: NotificationCompat.Builder? = null

    @JvmStatic
    fun getNotificationBuilder(): NotificationCompat.Builder? {
        return notificationBuilder
    }

    fun getNotificationManager(): NotificationManager? {
        return notificationManager
    }

    /**
     * The next post overwrites this with the system service, whatever was set here.
     */
    fun setNotificationManager(notificationManager1: NotificationManager?) {
        notificationManager = notificationManager1
    }

    /**
     * Returns the code of the latest post, not a fresh one.
     */
    @JvmStatic
    fun getRequestCode(): Int {
        return lastRequestCode
    }

    /**
     * Logs the id's hash and returns the id unchanged; a null id logs 0 because Kotlin's nullable
     * hashCode gives 0.
     */
    private fun logAndReturnGroupId(groupId: String?): String? {
        Log.d(TAG, "getGroupUniqueID: ${groupId.hashCode()}")
        return groupId
    }

    /**
     * Id for the group summary: the name's hash, or 0 for null, so each course name maps to one
     * summary that its later pushes replace.
     */
    private fun groupIdHash(groupId: String?): Int {
        Log.d(TAG, "getGroupUniqueID: ${groupId.hashCode()}")
        return groupId?.hashCode() ?: 0
    }

    private fun isNonEmpty(str: String?): Boolean = !str.isNullOrEmpty()

    /**
     * With no "scenesKey" org value, a chat push's tap opens the chat screen picked by the community
     * flag. Otherwise, and for a push that names another screen ("GO_TO_TAB": a course's LIBRARY, a
     * live session's LIVE_SESSIONS), it opens the home screen, which routes to the screen named.
     */
    fun createNotificationIntent(context: Context, bundle: Bundle): Intent {
        val redirectToPost = SessionUtility.getInstance(context).getOrgString("scenesKey")
        // A bundle without GO_TO_TAB counts as COMMUNITY_CHAT. Example: empty scenesKey, no
        // GO_TO_TAB and the community flag on lead to MessageActivity.
        val intent = if (redirectToPost.isNullOrEmpty() && bundle.getString("GO_TO_TAB", "COMMUNITY_CHAT") == "COMMUNITY_CHAT") {
            if (SessionUtility.getInstance(context).isOrgCommunityEnabled) {
                Intent(context, MessageActivity::class.java)
            } else {
                Intent(context, CommunityActivity::class.java)
            }
        } else {
            Intent(context, HomeActivity::class.java).apply {
                // putExtras below runs after this, so a GO_TO_TAB carried in the push, such as
                // LIBRARY, replaces COMMUNITY_CHAT.
                putExtra("GO_TO_TAB", "COMMUNITY_CHAT")
            }
        }

        return intent.apply {
            putExtra("IS_NOTIFICATION", true)
            // Every push data key becomes an extra. It is copied after the fixed extras, so on a
            // name clash the push's value wins.
            putExtras(bundle)
        }
    }

    /**
     * Posts a notification for a chat push, grouped by course_name when present, unless
     * shouldSuppressNotification says no.
     */
    fun showMessageNotification(
        context: Context,
        remoteMessage: RemoteMessage
    ) {
        // Nothing is shown while the app is in the foreground, or for a channelMention push when
        // the secure flag is set.
        if (shouldSuppressNotification(remoteMessage.data.toBundle()))
            return

        val data: Map<String, String> = remoteMessage.data
        val remoteMessageObj = remoteMessage.notification
        // A fresh random code for each push; two pushes that draw the same code share an id, so
        // the later one replaces the earlier.
        lastRequestCode = Random().nextInt(60000)
        val bundle = remoteMessage.data.toBundle()
        val pendingIntent = PendingIntent.getActivity(
            context,
            lastRequestCode,
            createNotificationIntent(context, bundle),
            PendingIntent.FLAG_IMMUTABLE
        )
        // Kept in the shared field so the image target can post through it after the load.
        notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val defaultSoundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // Run on every post; creating a channel id that already exists does not reset settings the
        // user has changed.
        createNotificationChannel(notificationManager!!, "LearnlyID", defaultSoundUri)
        var title = ""
        var text = ""
        // The message's own notification title and body come before the data keys. Calling
        // toString on a missing value gives the text "null", so a push with neither shows "null".
        try {
            if (remoteMessageObj != null) {
                title = remoteMessageObj.title.toString()
                text = remoteMessageObj.body.toString()
            } else {
                title = data["title"].toString()
                text = data["body"].toString()
            }
        } catch (e: Exception) {
            //do nothing
        }

        val action = data["click_action"]
        val group = data["course_name"]
        // Grouping happens only when course_name is present and non-empty.
        var isNotificationGroupingEnabled: Boolean = isNonEmpty(group)

        // setOnlyAlertOnce keeps the image repost, which reuses this id, from sounding or
        // vibrating a second time.
        notificationBuilder = NotificationCompat.Builder(context, "LearnlyID")
            .setSmallIcon(AppResources.Drawables.ic_notification_)
            .setContentTitle(title)
            .setSubText(context.getString(AppResources.Strings.app_name))
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setVibrate(longArrayOf(0, 200, 60, 200))
            .setContentIntent(pendingIntent)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setOnlyAlertOnce(true)
            // A swiped-away notification is reported by OnNotificationCancelReceiver.
            .setDeleteIntent(PendingIntent.getBroadcast(context, lastRequestCode,
                Intent(context, OnNotificationCancelReceiver::class.java).putExtras(bundle), PendingIntent.FLAG_IMMUTABLE))

        // An empty body leaves the collapsed text unset; the text "null" from a missing body is
        // not empty, so it is shown.
        if (text.isNotEmpty()) {
            notificationBuilder!!.setContentText(text)
        }

        if (!Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("huawei")
            && notificationBuilder != null
        ) {
            notificationBuilder?.setStyle(NotificationCompat.BigTextStyle().bigText(text))
        }
        // The summary is posted before the child, with the course name as its summary text. Its id
        // comes from the name's hash, so all of a course's pushes gather under one summary.
        if (isNotificationGroupingEnabled && notificationBuilder != null) {
            notificationBuilder!!.setGroup(logAndReturnGroupId(group))
            val notificationInbox = NotificationCompat.Builder(context, "LearnlyID")
                .setSmallIcon(AppResources.Drawables.ic_notification_)
                .setStyle(NotificationCompat.InboxStyle().setSummaryText(logAndReturnGroupId(group)))
                .setGroup(logAndReturnGroupId(group))
                .setGroupSummary(true)
                .build()
            notificationManager!!.notify(groupIdHash(group), notificationInbox)
        }

        notificationBuilder?.let {
            // Posted under lastRequestCode, the same id the image target later reposts to.
            notificationManager?.notify(lastRequestCode, it.build())
        }
        val photoUrl = data["image"]
        if (!photoUrl.isNullOrEmpty()) {
            // The load runs asynchronously. If it fails, the text-only notification stays as it
            // was; if it succeeds, the target reposts with the picture.
            Glide.with(context)
                .asBitmap()
                .load(data["image"])
                .into(NotificationImageTarget())
        }
    }

    /**
     * Same flow as showMessageNotification, but with no suppression check and no grouping, and the
     * image becomes only the large icon.
     */
    fun showSimpleNotification(
        context: Context,
        remoteMessage: RemoteMessage
    ) {
        val data: Map<String, String> = remoteMessage.data
        val remoteMessageObj = remoteMessage.notification
        // Same code scheme as above: the id, content intent and delete intent all use this value.
        lastRequestCode = Random().nextInt(60000)
        val bundle = remoteMessage.data.toBundle()
        val pendingIntent = PendingIntent.getActivity(
            context,
            lastRequestCode,
            createNotificationIntent(context, bundle),
            PendingIntent.FLAG_IMMUTABLE
        )
        notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val defaultSoundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        createNotificationChannel(notificationManager!!, "LearnlyID", defaultSoundUri)
        var title = ""
        var text = ""
        try {
            if (remoteMessageObj != null) {
                title = remoteMessageObj.title.toString()
                text = remoteMessageObj.body.toString()
            } else {
                title = data["title"].toString()
                text = data["body"].toString()
            }
        } catch (e: Exception) {
            //do nothing
        }

        notificationBuilder = NotificationCompat.Builder(context, "LearnlyID")
            .setSmallIcon(AppResources.Drawables.ic_notification_)
            .setContentTitle(title)
            .setSubText(context.getString(AppResources.Strings.app_name))
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setVibrate(longArrayOf(0, 200, 60, 200))
            .setContentIntent(pendingIntent)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setOnlyAlertOnce(true)
            .setDeleteIntent(PendingIntent.getBroadcast(context, lastRequestCode,
                Intent(context, OnNotificationCancelReceiver::class.java).putExtras(bundle), PendingIntent.FLAG_IMMUTABLE))

        if (text.isNotEmpty()) {
            notificationBuilder!!.setContentText(text)
        }

        if (!Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("huawei")
            && notificationBuilder != null
        ) {
            notificationBuilder?.setStyle(NotificationCompat.BigTextStyle().bigText(text))
        }

        notificationBuilder?.let {
            notificationManager?.notify(lastRequestCode, it.build())
        }
        val photoUrl = data["image"]
        if (!photoUrl.isNullOrEmpty()) {
            Glide.with(context)
                .asBitmap()
                .load(data["image"])
                .into(NotificationSimpleImageTarget())
        }
    }

    /**
     * Registers the channel both posts use: default importance, lights, vibration with no delay,
     * 200 ms on, 60 ms off and 200 ms on, and the default notification sound with notification
     * audio attributes. On Android 8 and later, these channel settings decide how a post alerts,
     * not the builder's sound and vibration.
     */
    fun createNotificationChannel(
        notificationManager: NotificationManager,
        channelId: String,
        defaultSoundUri: Uri
    ) {
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channel = NotificationChannel(
            channelId, "Learnly", importance
        )
        channel.description = ""
        channel.enableLights(true)
        channel.enableVibration(true)
        channel.vibrationPattern = longArrayOf(0, 200, 60, 200)
        channel.enableVibration(true)
        val audioAttributes: AudioAttributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .build()
        channel.setSound(defaultSoundUri, audioAttributes)
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * In the foreground, every push is suppressed. Otherwise a push is suppressed only when the
     * secure flag is set and category equals channelMention. A missing category gives null, and
     * null.equals compares false.
     */
    fun shouldSuppressNotification(data: Bundle): Boolean {
        return AppForegroundState.isInForeground() || isSecureFlagSet() && data.getString(
            "category"
        ).equals("channelMention")
    }

    /**
     * Puts the message's image into the notification just posted (lastRequestCode) and posts it
     * again, expanded as a big picture.
     */
    private class NotificationImageTarget : CustomTarget<Bitmap>() {
        /**
         * Copied when the target is built, right after the post, so the picture lands on that
         * notification even if another push replaces the fields while it loads.
         */
        private val builder = notificationBuilder
        private val requestCode = lastRequestCode

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            builder?.let {
                it.setLargeIcon(resource)
                it.setStyle(NotificationCompat.BigPictureStyle().bigPicture(resource))
                // Same id as the text post, so this replaces it instead of adding a second
                // notification.
                notificationManager?.notify(requestCode, it.build())
            }
        }

        override fun onLoadCleared(placeholder: Drawable?) {}
    }

    /** The same for a simple notification: the image only becomes its large icon. */
    private class NotificationSimpleImageTarget : CustomTarget<Bitmap>() {
        /**
         * Copied at creation, as in NotificationImageTarget.
         */
        private val builder = notificationBuilder
        private val requestCode = lastRequestCode

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            builder?.let {
                it.setLargeIcon(resource)
                notificationManager?.notify(requestCode, it.build())
            }
        }

        override fun onLoadCleared(placeholder: Drawable?) {}
    }
}
