/*
 * Feeds push data to whichever service the manifest declares for the FCM MESSAGING_EVENT action,
 * then reads the posted notifications through Robolectric's notification manager shadow. One test
 * checks that pushes sharing a sessionId leave one notification carrying the newest body. The
 * other logs in through the LoggedInSession rule and dispatches the app's own pushes. It then
 * follows each notification's content or delete intent to the activity or receiver that intent
 * names.
 */
package com.belrozo.videobox.push

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.community.activities.MessageActivity
import com.galridex.learn.reader.R
import com.galridex.reader.activity.CommunityActivity
import com.galridex.reader.home.livesessions.ViewAllLiveSessionsActivity
import com.galridex.reader.reciever.OnNotificationCancelReceiver
import com.galridex.reader.utility.LoggedInSession
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushMessageDispatcherTest {

    /**
     * The rule builds the logged-in session and the backend that the fixture calls use.
     */
    @get:Rule
    val fixture = LoggedInSession()

    private val app get() = fixture.app

    private fun posted(): List<Notification> =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /** A push as FCM hands it on: to the service the manifest declares for MESSAGING_EVENT. */
    private fun dispatch(data: Map<String, String>) {
        // The service is found by intent resolution, not by class name; single fails if no service
        // or more than one service handles the action in this package.
        val event = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
        val name = app.packageManager.queryIntentServices(event, 0).single().serviceInfo.name
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(name) as Class<FirebaseMessagingService>).create().get()
        service.onMessageReceived(RemoteMessage.Builder("learner@fcm.invalid").setData(data).build())
    }

    /**
     * Exactly one posted notification may have this title; none or several throws.
     */
    private fun shown(title: String) = posted().single { it.extras.getString(Notification.EXTRA_TITLE) == title }

    /** Taps the notification: the screen its content intent names opens. */
    @Suppress("UNCHECKED_CAST")
    private fun tap(title: String): Activity = shadowOf(shown(title).contentIntent).savedIntent.let {
        // The content PendingIntent's saved intent names the screen, and that class is built with
        // the intent and run through to resume.
        Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<Activity>, it).setup().get()
    }

    @Test
    fun chatPushIsShownOncePerSession() {
        dispatch(mapOf("sessionId" to "s1", "title" to "Ann", "body" to "hello"))
        dispatch(mapOf("sessionId" to "s1", "title" to "Ann", "body" to "again"))
        dispatch(mapOf("sessionId" to "s2", "title" to "Bob", "body" to "hi"))

        val shown = posted()
        // The two s1 pushes leave one notification with the later body "again", plus one for s2,
        // so two in all.
        assertEquals(2, shown.size)
        val texts = shown.map { it.extras.getString(Notification.EXTRA_TEXT) }.toSet()
        assertEquals(setOf("again", "hi"), texts)
    }

    /** The app's own pushes (no meeting SDK tag): a course, a live session and a community chat message. */
    @Test
    fun theAppsPushesOpenTheScreensTheyNameAndADismissReachesItsReceiver() {
        fixture.goOnline()
        fixture.backend.state.org["androidOptions"] = mapOf("analyticsEnabled" to false)
        fixture.openApp()
        dispatch(mapOf("title" to "New lesson", "body" to "Vectors is out", "course_name" to "Physics Foundations", "GO_TO_TAB" to "LIBRARY"))
        dispatch(mapOf("title" to "Live class", "body" to "Physics live starts now", "GO_TO_TAB" to "LIVE_SESSIONS"))
        dispatch(mapOf("title" to "Ann", "body" to "hello", "channelId" to "ch-physics", "category" to "channelMessage"))

        val course = tap("New lesson")
        fixture.waitFor("the library") { course.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId == R.id.library }
        val live = tap("Live class")
        fixture.waitFor("the live sessions") {
            // Takes started intents one by one until none is left, stopping at the first that
            // names the live sessions screen.
            generateSequence { shadowOf(live).nextStartedActivity }.any { it.component?.className == ViewAllLiveSessionsActivity::class.java.name }
        }
        val chat = shadowOf(shown("Ann").contentIntent).savedIntent
        // Which chat screen is expected depends on the session's community flag.
        val chatScreen = if (fixture.session.isOrgCommunityEnabled) MessageActivity::class.java else CommunityActivity::class.java
        assertEquals(chatScreen.name, chat.component?.className)
        assertEquals("ch-physics", chat.getStringExtra("channelId"))

        // Swiped away: the delete intent reaches the app's receiver.
        shown("Ann").deleteIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        // Only the last broadcast is checked, after the looper has delivered the delete intent.
        assertEquals(OnNotificationCancelReceiver::class.java.name, shadowOf(app).broadcastIntents.last().component?.className)
    }
}
