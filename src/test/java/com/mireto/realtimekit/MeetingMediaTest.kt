/*
 * Exercises a joined meeting's own microphone and camera, recording, livestream and screen share
 * against the local meeting server that the base class starts before each test. Most tests first
 * call initAndJoin, then drive the client's callback APIs through await, which pumps the main
 * looper until the callback fires. Changes that land later are polled with eventually. Success
 * callbacks that pass null are mapped to "ok", so one equality check tells success apart from a
 * returned error. Device permissions come from the Robolectric application shadow. The last test
 * leaves the server out and builds PermissionController over reflective proxies.
 */
package com.mireto.realtimekit

import android.Manifest
import com.mireto.realtimekit.controllers.MeetingComponents
import com.mireto.realtimekit.livestream.LivestreamState
import com.mireto.realtimekit.media.Permission
import com.mireto.realtimekit.media.PermissionController
import com.mireto.realtimekit.media.ScreenCaptureActivity
import com.mireto.realtimekit.platform.PermissionHandler
import com.mireto.realtimekit.platform.PlatformContext
import com.mireto.realtimekit.recording.RecordingError
import com.mireto.realtimekit.recording.RecordingState
import com.mireto.realtimekit.self.SelfEventListener
import com.mireto.realtimekit.self.errors.AudioError
import com.mireto.realtimekit.self.errors.VideoError
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Own media, screen share, recording and livestream of a joined meeting, through the client. */
@RunWith(RobolectricTestRunner::class)
class MeetingMediaTest : StubMeetingTest() {
    /**
     * Grants camera and microphone on the shadowed application. Tests that skip this run with both
     * permissions not granted, which is how the refusal test gets its errors.
     */
    private fun grantDevices() = shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    /** J-R1-06: the mic and camera toggles change the self state and tell the self listener. */
    @Test
    fun selfTurnsMicAndCameraOnAndOff() {
        grantDevices()
        initAndJoin()
        val changes = mutableListOf<String>()
        // Registered after joining, so only the toggles below reach changes. Their events may
        // arrive after the toggle callbacks return, so the final check polls instead of comparing
        // at once.
        meeting.addSelfListener(object : SelfEventListener {
            override fun onAudioEnabledChanged(enabled: Boolean) { changes += "audio $enabled" }
            override fun onVideoEnabledChanged(enabled: Boolean) { changes += "video $enabled" }
        })
        // The callback passes null on success. That null becomes "ok", so this assertion fails on
        // any error object the toggle returns.
        assertEquals("ok", await<Any> { done -> meeting.self.enableAudio { done(it ?: "ok") } })
        assertTrue(meeting.self.isAudioEnabled)
        assertEquals("ok", await<Any> { done -> meeting.self.enableVideo { done(it ?: "ok") } })
        assertTrue(meeting.self.isVideoEnabled)
        assertEquals("ok", await<Any> { done -> meeting.self.disableAudio { done(it ?: "ok") } })
        assertFalse(meeting.self.isAudioEnabled)
        // containsAll lets the events arrive in any order and tolerates extra entries.
        assertTrue(eventually { changes.containsAll(listOf("audio true", "video true", "audio false")) })
    }

    /** J-R1-24: without the OS permissions the mic and camera stay off and say why. */
    @Test
    fun missingDevicePermissionsRefuseMicAndCamera() {
        initAndJoin()
        // Without grantDevices the microphone error comes back as that exact object. The video
        // error is matched by type rather than by equality.
        assertEquals(AudioError.MicrophonePermissionDeniedError, await<Any> { done -> meeting.self.enableAudio { done(it ?: "ok") } })
        assertTrue(await<Any> { done -> meeting.self.enableVideo { done(it ?: "ok") } } is VideoError.VideoDevicePermissionDeniedError)
        assertFalse(meeting.self.isAudioEnabled)
        assertFalse(meeting.self.isVideoEnabled)
    }

    /** J-R1-14: the host starts and stops the recording; the state follows the server. */
    @Test
    fun recordingStartsAndStops() {
        initAndJoin()
        assertEquals(RecordingState.IDLE, meeting.recording.getState())
        // Stopping before any start is refused with RecordingNotFound instead of reporting
        // success.
        assertEquals(RecordingError.RecordingNotFound, await<Any> { done -> meeting.recording.stop { done(it ?: "ok") } })
        assertEquals("ok", await<Any> { done -> meeting.recording.start { done(it ?: "ok") } })
        // The state follows the server, so it may still be IDLE when start's callback runs; it is
        // polled until RECORDING.
        assertTrue(eventually { meeting.recording.getState() == RecordingState.RECORDING })
        assertEquals("ok", await<Any> { done -> meeting.recording.stop { done(it ?: "ok") } })
        // After stop's callback the client state is already IDLE, and server.recording confirms
        // the server side too.
        assertEquals(RecordingState.IDLE, meeting.recording.getState())
        assertEquals("IDLE", server.recording)
    }

    /** J-R1-14: a paused recording stops without being resumed first. */
    @Test
    fun pausedRecordingStops() {
        initAndJoin()
        assertEquals("ok", await<Any> { done -> meeting.recording.start { done(it ?: "ok") } })
        assertTrue(eventually { meeting.recording.getState() == RecordingState.RECORDING })
        // Unlike start, pause leaves the state already PAUSED by the time its callback runs.
        assertEquals("ok", await<Any> { done -> meeting.recording.pause { done(it ?: "ok") } })
        assertEquals(RecordingState.PAUSED, meeting.recording.getState())
        // Stop is called straight from PAUSED, with no resume in between.
        assertEquals("ok", await<Any> { done -> meeting.recording.stop { done(it ?: "ok") } })
        assertEquals(RecordingState.IDLE, meeting.recording.getState())
        assertEquals("IDLE", server.recording)
    }

    /** J-R1-15: the livestream starts with its playback URL and stops. */
    @Test
    fun livestreamStartsAndStops() {
        initAndJoin()
        assertEquals(LivestreamState.IDLE, meeting.livestream.state)
        // start and stop take no callback here, so their effect is seen only by polling state.
        meeting.livestream.start()
        assertTrue(eventually { meeting.livestream.state == LivestreamState.STREAMING })
        // The client exposes exactly the playback URL the server hands out.
        assertEquals(server.playbackUrl(), meeting.livestream.playbackUrl)
        meeting.livestream.stop()
        assertTrue(eventually { meeting.livestream.state == LivestreamState.IDLE })
        // After stop the server's own livestream field reads OFFLINE, while the client reads IDLE.
        assertEquals("OFFLINE", server.livestream)
    }

    /** J-R1-07: sharing the screen in a joined meeting opens the capture consent. */
    @Test
    fun screenShareAsksForCaptureConsent() {
        initAndJoin()
        // A null return means no error. Consent is asked by starting ScreenCaptureActivity, which
        // the shadow application records as its next started activity.
        assertNull(meeting.self.enableScreenShare())
        assertEquals(ScreenCaptureActivity::class.java.name, shadowOf(activity.application).nextStartedActivity?.component?.className)
    }

    /** J-R1-24: a platform handler that declines the batched request is asked for each device on its own. */
    @Test
    fun aDeclinedBatchedRequestAsksTheCameraForVideoAndTheMicrophoneForAudio() {
        // Microphone granted, camera refused; requestPermissions is this handler's camera request.
        val handler = object : PermissionHandler {
            override fun hasPermissions(permissions: List<Permission>) = false
            // Returning false declines the batched request, which leaves the controller to the
            // per-device requests below.
            override fun requestPermissionsFor(permissions: List<Permission>, onPermissionsGranted: () -> Unit, onPermissionsDenied: () -> Unit) = false
            // No permission is ever reported as held, so the controller cannot skip a request.
            override fun hasPermissionFor(mediaPermissionType: Permission) = false
            // Calls the denied callback synchronously, then returns true.
            override fun requestPermissions(onPermissionsGranted: () -> Unit, onPermissionsDenied: () -> Unit) = true.also { onPermissionsDenied() }
            override fun requestAudioPermissions(onPermissionsGranted: () -> Unit, onPermissionsDenied: () -> Unit) = true.also { onPermissionsGranted() }
        }
        // getStateHolder yields the handler. Every other PlatformContext method returns null.
        val platform = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlatformContext::class.java)) { _, m, _ -> if (m.name == "getStateHolder") handler else null }
        // In the same way, only getPlatform returns something, the platform proxy above.
        val components = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MeetingComponents::class.java)) { _, m, _ -> if (m.name == "getPlatform") platform else null }
        val permissions = PermissionController(components as MeetingComponents)
        // checkPermissions suspends, so runBlocking waits for it. Asking for video alone goes
        // through the denying requestPermissions and gives false. Asking for audio alone goes
        // through the granting requestAudioPermissions and gives true.
        assertFalse(runBlocking { permissions.checkPermissions(false, true) })
        assertTrue(runBlocking { permissions.checkPermissions(true, false) })
    }
}
