package com.belrozo.videobox.push

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushMessageDispatcherTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    private fun posted(): List<Notification> =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /** A push as FCM delivers it: to the service the manifest declares for MESSAGING_EVENT. */
    private fun dispatch(data: Map<String, String>) {
        val event = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
        val name = app.packageManager.queryIntentServices(event, 0).single().serviceInfo.name
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(name) as Class<FirebaseMessagingService>).create().get()
        val push = Intent("com.google.android.c2dm.intent.RECEIVE")
        data.forEach { (k, v) -> push.putExtra(k, v) }
        service.handleIntent(push)
    }

    @Test
    fun chatPushIsShownOncePerSession() {
        dispatch(mapOf("sessionId" to "s1", "title" to "Ann", "body" to "hello"))
        dispatch(mapOf("sessionId" to "s1", "title" to "Ann", "body" to "again"))
        dispatch(mapOf("sessionId" to "s2", "title" to "Bob", "body" to "hi"))

        val shown = posted()
        assertEquals(2, shown.size)
        val texts = shown.map { it.extras.getString(Notification.EXTRA_TEXT) }.toSet()
        assertEquals(setOf("again", "hi"), texts)
    }

    @Test
    fun untaggedPushFallsBackToChatDefault() {
        dispatch(mapOf("title" to "Meeting", "body" to "starts now"))
        assertEquals("starts now", posted().single().extras.getString(Notification.EXTRA_TEXT))

        // Nothing to show: no notification.
        dispatch(mapOf("other" to "x"))
        assertEquals(1, posted().size)
    }
}
