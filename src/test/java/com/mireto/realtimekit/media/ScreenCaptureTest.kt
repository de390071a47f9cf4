/*
 * Drives screen sharing end to end under Robolectric. ScreenCaptureManager starts
 * ScreenCaptureActivity, and creating that activity asks for consent. The test then hands a result
 * back to the activity. A granted result is expected to land in MediaProjectionIntentHolder, start
 * ScreenCaptureService in the foreground and reach the caller's callback, after which
 * MediaDevices.getDisplayMedia yields a screen-cast track. A refused result must leave all of that
 * undone. The holder is shared static state, so each test clears it first.
 */
package com.mireto.realtimekit.media

import android.app.Activity
import android.app.Application
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import com.evtavia.webrtckmp.MediaDevices
import com.evtavia.webrtckmp.MediaProjectionIntentHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import realtimekit.org.webrtc.ApplicationContextProvider

/**
 * Screen share (J-R1-07) as SelfController starts it: ScreenCaptureManager opens the consent
 * activity, the granted projection goes to the foreground service, and the caller gets it back;
 * then the display can be captured.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenCaptureTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // Set up before any capture call, so anything reading the application context through this
        // provider finds this test's application.
        ApplicationContextProvider.initialize(app)
        // Clears a projection left by an earlier test; the refusal test asserts that the holder is
        // still null.
        MediaProjectionIntentHolder.update(null)
    }

    private fun startConsent(results: MutableList<Any?>): ScreenCaptureActivity {
        ScreenCaptureManager().startScreenCapture { results.add(it) }
        // The manager's only visible effect is the activity it starts, read here off the
        // application's shadow.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(ScreenCaptureActivity::class.java.name, started.component?.className)
        // Creating the activity must issue the consent request that both tests then read back as
        // its next started-for-result activity.
        return Robolectric.buildActivity(ScreenCaptureActivity::class.java, started).create().get()
    }

    @Test
    fun grantedConsentRunsForegroundServiceAndHandsProjectionBack() {
        val results = mutableListOf<Any?>()
        val activity = startConsent(results)
        val consent = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ScreenCaptureActivity.SCREEN_CAPTURE_REQUEST_CODE, consent.requestCode)

        val projection = Intent("projection-token")
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, projection)
        assertTrue(activity.isFinishing)
        assertSame(projection, MediaProjectionIntentHolder.intent)

        val serviceIntent = shadowOf(app).nextStartedService
        assertEquals(ScreenCaptureService::class.java.name, serviceIntent.component?.className)
        // Flags 0 and start id 1 run onStartCommand once, and the test expects the foreground
        // notification to be posted by then.
        val service = Robolectric.buildService(ScreenCaptureService::class.java, serviceIntent).create().startCommand(0, 1).get()
        assertNotNull(shadowOf(service).lastForegroundNotification)
        // The callback's argument is compared by action, so the check passes only if exactly one
        // call carried this projection.
        assertEquals(listOf<Any?>(projection.action), results.map { (it as Intent).action })

        // This call is expected to succeed because the holder now has the granted projection; the
        // refusal test expects the same call to fail.
        val screen = runBlocking { MediaDevices.getDisplayMedia() }
        assertEquals(1, screen.videoTracks.size)
        assertTrue(screen.videoTracks[0].isScreenCast)
    }

    @Test
    fun refusedConsentReportsNullAndStartsNoService() {
        val results = mutableListOf<Any?>()
        val activity = startConsent(results)
        val consent = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_CANCELED, null)

        assertEquals(listOf<Any?>(null), results)
        assertNull(shadowOf(app).nextStartedService)
        assertNull(MediaProjectionIntentHolder.intent)
        assertTrue(runCatching { runBlocking { MediaDevices.getDisplayMedia() } }.isFailure)
    }
}
