package com.mireto.realtimekit.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.meeting.GroupCallFragment
import com.galridex.reader.activity.DyteLiveClassActivity
import com.galridex.reader.activity.DyteMeetingActivity
import com.mireto.realtimekit.ui.screens.setup.RtkSetupFragment
import meeting.MeetingOptions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.meeting.MeetingServer
import java.util.concurrent.TimeUnit

/**
 * The UI kit's meeting screen as the app opens it: a live class (DyteLiveClassActivity, started as the live-session
 * feed starts it) opens DyteMeetingActivity for its participant token, and the kit runs against the stand-in
 * meeting server (MeetingOptions.defaultBaseDomain points the SDK at it).
 */
@RunWith(RobolectricTestRunner::class)
class RtkMeetingScreenTest {

    private lateinit var server: MeetingServer
    private lateinit var live: DyteLiveClassActivity
    private lateinit var controller: ActivityController<DyteMeetingActivity>
    private lateinit var meetingIntent: Intent
    private val screen get() = controller.get()

    @Before
    fun setUp() {
        server = MeetingServer.start()
        MeetingOptions.defaultBaseDomain = server.baseDomain
    }

    @After
    fun tearDown() {
        UiKitManager.releaseUiKit()
        server.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)

    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what; server saw ${server.requests}")
    }

    private fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The live-session feed's start of a live class that is live now, then the meeting screen it opens. */
    private fun openLiveClass() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, DyteLiveClassActivity::class.java)
            .putExtra("COURSE_ID", "").putExtra("ITEM_ID", "ls-physics").putExtra("ITEM_TITLE", "Physics live")
            .putExtra("START_DATE", "").putExtra("IS_LIVE", true).putExtra("TIME_TO_LIVE", 0L)
            .putExtra("DYTE_PARTICIPANT_AUTH_TOKEN", server.authToken())
        live = Robolectric.buildActivity(DyteLiveClassActivity::class.java, intent).setup().get()
        val started = shadowOf(live).nextStartedActivityForResult
        assertEquals(DyteMeetingActivity::class.java.name, started.intent.component?.className)
        assertEquals(1, started.requestCode)
        meetingIntent = started.intent
        controller = Robolectric.buildActivity(DyteMeetingActivity::class.java, meetingIntent).setup()
    }

    private fun fragmentShown(): Fragment? = screen.supportFragmentManager.fragments.lastOrNull()

    /** Opens the live class and joins from the setup screen's join button. */
    private fun joinFromSetup(): GroupCallFragment {
        openLiveClass()
        waitFor("the setup screen") { fragmentShown() is RtkSetupFragment && fragmentShown()?.view != null }
        val join = fragmentShown()!!.requireView().findViewById<View>(R.id.rtkjoinbutton_setup_screen)
        join.performClick()
        waitFor("the group call") { fragmentShown() is GroupCallFragment && fragmentShown()?.view != null }
        return fragmentShown() as GroupCallFragment
    }

    // J-R1-25 / 26 / 27 / 29 / 39 / 38
    @Test
    fun liveClassOpensTheSetupScreenJoinsTheCallAndLeaves() {
        val call = joinFromSetup()
        // J-R1-25: one UI kit for the meeting the live class joined.
        assertEquals(MeetingServer.MEETING_ID, UiKitManager.getRealtimeKitClient().meta.getMeetingId())
        assertTrue(server.requests.any { it.startsWith("WS ") })
        // J-R1-39: the header shows the server's meeting title and the participant count.
        val shown = texts(call.requireView())
        assertTrue(shown.toString(), "Physics live class" in shown)
        // J-R1-29: the grid holds a tile for the joined participant (self).
        val grid = call.requireView().findViewById<ViewGroup>(R.id.llGridView)
        assertTrue(texts(grid).toString(), texts(grid).any { it.contains("Asha") || it == "AR" })

        // J-R1-38: leave → the dialog → Leave: the room is left and the live class closes (RESULT_OK).
        call.requireView().findViewById<View>(R.id.rtkleavebutton_rtk_meeting_controlbar).performClick()
        idle()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.dbEndCall).performClick()
        waitFor("leaving") { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        shadowOf(live).receiveResult(meetingIntent, Activity.RESULT_OK, null)
        assertTrue(live.isFinishing)
    }
}
