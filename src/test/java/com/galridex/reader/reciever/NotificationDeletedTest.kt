/*
 * Checks two broadcasts under Robolectric. A notification posted from a push message carries a
 * delete intent aimed at OnNotificationCancelReceiver, with the message's id and title. An
 * install-referrer broadcast leaves its utm_source in the session singleton.
 */
package com.galridex.reader.reciever

import android.app.NotificationManager
import com.galridex.reader.utility.NotificationUtils
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A push notification the learner swipes away is reported through OnNotificationCancelReceiver (J-G1-36); the store's
 * install referrer broadcast leaves its utm_source with the session (J-G1-35).
 */
@RunWith(RobolectricTestRunner::class)
class NotificationDeletedTest {

    @Test
    fun aSwipedAwayNotificationGoesToItsReceiverWithItsIds() {
        val app = RuntimeEnvironment.getApplication()
        val message = RemoteMessage.Builder("learner@fcm.invalid").addData("title", "New lesson")
            .addData("body", "Kinematics is live").addData("notification_id", "n-7").addData("notification_title", "New lesson")
            .build()
        // The notification is built from the message's data map alone, and single() below fails
        // unless exactly one notification was posted.
        NotificationUtils.showSimpleNotification(app, message)
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // savedIntent is the Intent wrapped in the PendingIntent that fires when the user
        // dismisses the notification.
        val deleted = shadowOf(posted.deleteIntent).savedIntent
        assertEquals(OnNotificationCancelReceiver::class.java.name, deleted.component?.className)
        assertEquals("n-7", deleted.getStringExtra("notification_id"))
        assertEquals("New lesson", deleted.getStringExtra("notification_title"))
    }

    @Test
    fun theInstallReferrerBroadcastStoresItsUtmSource() {
        val app = RuntimeEnvironment.getApplication()
        // The referrer is percent-encoded as a whole and the source value once more (%2520), so
        // the expected source has a plain space only after both layers are decoded.
        app.sendBroadcast(android.content.Intent("com.android.vending.INSTALL_REFERRER")
            .putExtra("referrer", "utm_medium%3Demail%26utm_source%3Dspring%2520newsletter"))
        // Receivers of sendBroadcast run on the main looper, so it must be idled before the
        // session is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("spring newsletter", com.galridex.reader.utility.SessionUtility.getInstance(app).utmSource)
    }
}
