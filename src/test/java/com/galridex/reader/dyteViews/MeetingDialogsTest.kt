/*
 * Runs the meeting activity against a MeetingServer started for each test, whose base domain
 * becomes the default before any activity opens. joined builds the activity with the server's
 * participant token and clicks the join button if the setup fragment shows. It then waits for the
 * group call fragment. Each test drives a dialog and checks the outcome through the server's
 * recorded requests and the kit's stage state. tearDown releases the UI kit, which holds the
 * client read through UiKitManager, before it stops the server.
 */
package com.galridex.reader.dyteViews

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import app.meeting.GroupCallFragment
import com.galridex.learn.reader.R
import com.galridex.reader.activity.DyteMeetingActivity
import com.mireto.realtimekit.socket.socketservice.PeerRoomSocketCommand
import com.mireto.realtimekit.stage.StageStatus
import com.mireto.realtimekit.ui.UiKitManager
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
import org.robolectric.shadows.ShadowDialog
import stubs.meeting.MeetingServer
import java.util.concurrent.TimeUnit

/**
 * J-G1-34: back in the meeting (against the meeting stand-in) asks to leave (LeaveMeetingDialog); Leave closes the class.
 * In a livestream a granted stage request asks to join the stage (JoinStageConfirmationDialog); Join puts the viewer on it, and it can leave.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingDialogsTest {

    private lateinit var server: MeetingServer

    @Before
    fun setUp() {
        server = MeetingServer.start()
        // This must be set before joined builds the activity, so the meeting connects to this
        // server.
        MeetingOptions.defaultBaseDomain = server.baseDomain
    }

    @After
    fun tearDown() {
        UiKitManager.releaseUiKit()
        server.stop()
    }

    /**
     * Each round idles the main looper for 100 ms of clock, checks done and sleeps 20 ms, for up
     * to 20 s. On timeout the error lists the requests the server saw.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what; server saw ${server.requests}")
    }

    /** The meeting screen as the live class opens it (with the participant token), joined from its setup screen. */
    private fun joined(): DyteMeetingActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), DyteMeetingActivity::class.java)
            .putExtra("DYTE_PARTICIPANT_AUTH_TOKEN", server.authToken())
        val screen = Robolectric.buildActivity(DyteMeetingActivity::class.java, intent).setup().get()
        // The screen in view is taken as the last fragment in the activity's fragment manager.
        val shown = { screen.supportFragmentManager.fragments.lastOrNull() }
        // Either fragment is accepted, since the call screen may be shown without the setup step;
        // the join button is clicked only when the safe cast finds the setup fragment.
        waitFor("the setup screen") { (shown() is RtkSetupFragment || shown() is GroupCallFragment) && shown()?.view != null }
        (shown() as? RtkSetupFragment)?.requireView()?.findViewById<View>(com.mireto.realtimekit.ui.R.id.rtkjoinbutton_setup_screen)?.performClick()
        waitFor("the meeting") { shown() is GroupCallFragment && shown()?.view != null }
        return screen
    }

    @Test
    fun backInTheMeetingAsksToLeaveAndLeavingClosesTheClass() {
        val screen = joined()
        // Back is pressed straight on the activity; the leave dialog it shows is the latest
        // dialog, whose confirm button is clicked next.
        @Suppress("DEPRECATION") screen.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button_leave_meeting_confirm).performClick()
        waitFor("leaving") { screen.isFinishing }
        // Leaving finishes the activity with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun aGrantedLivestreamStageRequestAsksToJoinAndJoiningPutsTheViewerOnStage() {
        // Both settings are made before joined, so the meeting opens as a livestream with the
        // stage enabled.
        server.viewType = "LIVESTREAM"
        server.stageEnabled = true
        joined()
        val stage = UiKitManager.getRealtimeKitClient().stage
        stage.requestAccess()
        waitFor("the stage request") { server.stageRequests.isNotEmpty() }
        // Every pending request is granted by its peer id, which is what makes the join dialog
        // appear.
        server.answerStageRequests(server.stageRequests.map { it.peerId }, grant = true)
        // The lookup runs again on each poll because the dialog may not exist yet; a null latest
        // dialog yields null.
        val confirm = { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.button_join_stage_confirmation_confirm) }
        waitFor("the join-stage dialog") { confirm() != null }
        confirm()!!.performClick()
        waitFor("the stage") { stage.stageStatus == StageStatus.ON_STAGE }
        // The server records a socket command as "WS " followed by the command's id.
        assertTrue(server.requests.contains("WS ${PeerRoomSocketCommand.JOIN_STAGE.id}"))
        // On stage the viewer is still the peer its socket joined as, and leaving takes it off the stage.
        assertEquals(listOf(UiKitManager.getRealtimeKitClient().self.id), server.connectedPeers())
        stage.leave()
        waitFor("off the stage") { stage.stageStatus == StageStatus.OFF_STAGE }
    }
}
