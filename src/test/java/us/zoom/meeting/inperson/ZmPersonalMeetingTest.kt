/*
 * Hosts the in-person meeting UI in a ComposeView inside a test activity and drives it through
 * ComposeProbe clicks, alert-dialog buttons and direct controller calls. The controller comes from
 * ZmPersonalMeetingMgr after the first composition, so each test idles before fetching it. The
 * before-each step releases any controller a previous test left and resets ZmMeetingCore. One test
 * declines the recording terms and edits the topic; the other accepts them and follows captions
 * through pause, resume and stop.
 */
package us.zoom.meeting.inperson

import android.Manifest
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import us.zoom.component.businessline.meeting.api.enums.IZmMeetingState
import us.zoom.proguard.PageHost
import us.zoom.proguard.ZmLttMessage
import us.zoom.proguard.ZmMeetingCore
import us.zoom.testing.ComposeProbe
import us.zoom.uicommon.activity.ZMActivity

/** The in-person meeting as a host page shows it (the way the personal meeting fragment does). */
@RunWith(RobolectricTestRunner::class)
class ZmPersonalMeetingTest {

    /** Shows the personal meeting in its content view, as ZmPersonalMeetingFragment does. */
    class HostActivity : ZMActivity(), PageHost {
        /**
         * The page host's activity is the host itself.
         */
        override val attachedActivity: FragmentActivity get() = this
        /**
         * Close requests are ignored, so the page stays up for the whole test.
         */
        override fun requestClosePage(data: Any?) {}

        override fun onCreate(savedInstanceState: Bundle?) {
            // Set before super.onCreate so the activity is built with an AppCompat theme; the
            // terms dialog read below is an androidx AlertDialog.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            // The meeting manager's composable is the whole content, so the first composition is
            // what creates the current controller.
            setContentView(ComposeView(this).apply { setContent { ZmPersonalMeetingMgr.handleActivityEvent(this@HostActivity) } })
        }
    }

    @Before
    fun reset() {
        // The manager keeps its controller across tests, so one left from an earlier test is
        // released before the next host creates its own.
        ZmPersonalMeetingMgr.currentController()?.let { ZmPersonalMeetingMgr.release(it) }
        ZmMeetingCore.reset()
        // The microphone permission is already held when a test taps record.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    private fun idle() = ComposeProbe.idle()

    private fun texts(activity: HostActivity) = ComposeProbe.texts(activity)

    private fun click(activity: HostActivity, label: String) = ComposeProbe.click(activity, label)

    /**
     * Presses a button of the most recent dialog, given as a DialogInterface button constant,
     * after checking the dialog is still showing, then idles so Compose reflects the choice.
     */
    private fun pressDialog(which: Int) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(which).performClick()
        idle()
    }

    @Test
    fun declinedTermsKeepRecordingOffAndEditedTopicShows() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        idle()
        val controller = ZmPersonalMeetingMgr.currentController()!!
        click(activity, "Record button")
        // Declining the terms leaves recording off.
        pressDialog(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(controller.getRecordingState().value)
        // Captions are not kept while nothing records.
        controller.onCaptionReceived("Ana", "not recorded")
        assertTrue(controller.messages.value.isEmpty())

        controller.editMeetingTopic()
        // An empty topic is not taken: the default "In-person meeting" stays.
        controller.updateMeetingTopic("")
        assertEquals("In-person meeting", controller.meetingTopic.value)
        controller.editMeetingTopic()
        controller.updateMeetingTopic("Lab review")
        // Idling lets the dialog flag and the new topic recompose before the screen is read.
        idle()
        assertFalse(controller.isEditTopicDialogVisible.value)
        assertTrue(texts(activity).contains("Lab review"))
    }

    @Test
    fun acceptedTermsRecordCaptionsUntilPausedAndStopped() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        idle()
        val controller = ZmPersonalMeetingMgr.currentController()!!
        click(activity, "Record button")
        // Accepting the terms turns recording on and replaces the record button with the recording
        // state and a pause button.
        pressDialog(DialogInterface.BUTTON_POSITIVE)
        assertTrue(controller.getRecordingState().value)
        assertTrue(texts(activity).containsAll(listOf("Recording", "Pause button")))
        controller.onCaptionReceived("Ana", "Welcome")
        idle()
        // Matched by prefix, so the caption still counts if it shows with more text after it.
        assertTrue(texts(activity).any { it.startsWith("Welcome") })

        // While paused, received captions are not shown.
        click(activity, "Pause button")
        controller.onCaptionReceived("Ana", "off the record")
        idle()
        assertFalse(texts(activity).any { it.startsWith("off the record") })
        click(activity, "Resume button")
        // Stopping after resume turns recording off, and the record button shows again.
        controller.onStopRecordingClick()
        idle()
        assertFalse(controller.getRecordingState().value)
        assertTrue(texts(activity).contains("Record button"))
    }
}
