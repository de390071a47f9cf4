package com.mireto.realtimekit.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.app.DownloadManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.graphics.drawable.ColorDrawable
import androidx.core.graphics.ColorUtils
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.meeting.GroupCallFragment
import com.galridex.reader.activity.DyteLiveClassActivity
import com.galridex.reader.activity.DyteMeetingActivity
import com.galridex.reader.utility.LoggedInSession
import com.mireto.realtimekit.ui.screens.RtkMeetingViewModel.ViewState
import com.mireto.realtimekit.ui.screens.chat.RtkImageViewerActivity
import com.mireto.realtimekit.ui.screens.meetingoptions.MeetingOptionsBottomSheet
import com.mireto.realtimekit.ui.screens.setup.RtkSetupFragment
import com.mireto.realtimekit.ui.view.RtkVideoDeviceSelector
import com.mireto.realtimekit.socket.socketservice.ChatSocketService
import com.mireto.realtimekit.socket.socketservice.MediaSocketMessageType
import com.mireto.realtimekit.socket.socketservice.PeerRoomSocketCommand
import media.edge.PinPeerRequest
import media.edge.ProducerCreateRequest
import media.edge.ProducerToggleRequest
import com.mireto.realtimekit.stage.StageStatus
import meeting.MeetingOptions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import socket.chat.ChatMessage
import socket.plugin.EnablePluginResponse
import socket.polls.PollInfo
import socket.polls.PollOptionInfo
import stubs.backend.BackendState
import stubs.backend.rec
import stubs.meeting.MeetingServer
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * The UI kit's meeting screen as the app opens it: a live class (DyteLiveClassActivity, started as the live-session
 * feed starts it) opens DyteMeetingActivity for its participant token, and the kit runs against the stand-in
 * meeting server (MeetingOptions.defaultBaseDomain points the SDK at it). By name, the pinned class runs first: its
 * layout is then the first the process draws.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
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
        login?.backend?.stop()
        ShadowChoreographer.setPaused(false)
    }

    private var login: LoggedInSession? = null
    private var liveController: ActivityController<DyteLiveClassActivity>? = null
    private lateinit var home: Activity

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

    private fun find(view: View?, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** The view and all its descendants, level by level. */
    private fun views(view: View): Sequence<View> =
        generateSequence(listOf(view)) { l -> l.filterIsInstance<ViewGroup>().flatMap { g -> (0 until g.childCount).map(g::getChildAt) }.ifEmpty { null } }
            .flatten()


    /** The live-session feed's start of a live class that is live now, then the meeting screen it opens. */
    private fun openLiveClass() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, DyteLiveClassActivity::class.java)
            .putExtra("COURSE_ID", "").putExtra("ITEM_ID", "ls-physics").putExtra("ITEM_TITLE", "Physics live")
            .putExtra("CHAT_TOKEN", "chat-token").putExtra("ADMIN_ID", "teacher").putExtra("COURSE_ASSET_TYPE", "liveClass")
            .putExtra("START_DATE", "").putExtra("IS_LIVE", true).putExtra("TIME_TO_LIVE", 0L)
            .putExtra("DYTE_PARTICIPANT_AUTH_TOKEN", server.authToken())
        live = Robolectric.buildActivity(DyteLiveClassActivity::class.java, intent).setup().get()
        val started = shadowOf(live).nextStartedActivityForResult
        assertEquals(DyteMeetingActivity::class.java.name, started.intent.component?.className)
        assertEquals(1, started.requestCode)
        meetingIntent = started.intent
        controller = Robolectric.buildActivity(DyteMeetingActivity::class.java, meetingIntent).setup()
    }

    /** A learner's way in: Home → Library → Live sessions → the live realtime webinar's Join, then the screens it opens. */
    private fun openFromHome(prepare: BackendState.() -> Unit = {}) {
        val fixture = LoggedInSession().also { login = it }
        fixture.goOnline()
        fixture.backend.state.org["UIConfig"] = mutableMapOf<String, Any?>("leftSidebar" to true)
        fixture.backend.state.liveSessions["ls-kinematics"]!!["type"] = "webinarV2"
        fixture.backend.state.prepare()
        val home = fixture.openApp().also { this.home = it }
        home.findViewById<View>(com.galridex.learn.reader.R.id.library).performClick()
        waitFor("the live sessions tab") { find(home.window.decorView, "Live sessions") != null }
        clickable(find(home.window.decorView, "Live sessions")).performClick()
        joinFromList(home, "Kinematics live Q&A")
    }

    /** The live sessions list's Join of the session [title], then the live class and the meeting screen it opens. */
    private fun joinFromList(home: Activity, title: String) {
        var join: View? = null
        waitFor("the session's join button") {
            var row = find(home.window.decorView, title)
            while (row != null && row.parent !is RecyclerView) row = row.parent as? View
            join = row?.findViewById(com.galridex.learn.reader.R.id.join_button)
            join?.isShown == true
        }
        // The library asks an incomplete profile for its details first; the learner goes back.
        while (shadowOf(home).nextStartedActivity != null) Unit
        join!!.performClick()
        waitFor("the live class") { shadowOf(home).peekNextStartedActivity() != null }
        liveController = Robolectric.buildActivity(DyteLiveClassActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        live = liveController!!.get()
        waitFor("the meeting screen") { shadowOf(live).peekNextStartedActivity() != null }
        meetingIntent = shadowOf(live).nextStartedActivity
        controller = Robolectric.buildActivity(DyteMeetingActivity::class.java, meetingIntent).setup()
    }

    private fun tilesShown(g: ViewGroup, n: Int) = g.isShown && g.childCount == n &&
        (0 until n).all { g.getChildAt(it).let { t -> t.isShown && t.width > 0 && t.height > 0 } }

    private fun clickable(view: View?): View {
        var v = view
        while (v != null && !v.hasOnClickListeners() && !v.isClickable) v = v.parent as? View
        return v!!
    }

    private fun fragmentShown(): Fragment? = screen.supportFragmentManager.fragments.lastOrNull()

    /**
     * Opens the live class and presses the setup screen's join button once it is shown with a size (a preset without
     * media joins at once); [seen] first looks at the setup screen.
     */
    private fun pressJoin(open: () -> Unit = ::openLiveClass, seen: (View) -> Unit = {}) {
        open()
        waitFor("the setup screen") { (fragmentShown() is RtkSetupFragment || fragmentShown() is GroupCallFragment) && fragmentShown()?.view != null }
        val setup = (fragmentShown() as? RtkSetupFragment)?.requireView() ?: return
        val join = setup.findViewById<View>(R.id.rtkjoinbutton_setup_screen)
        waitFor("the setup screen's join") { join.isShown && join.width > 0 && join.height > 0 }
        seen(setup)
        join.performClick()
    }

    private fun groupCall(): GroupCallFragment {
        waitFor("the group call") { fragmentShown() is GroupCallFragment && fragmentShown()?.view != null }
        return fragmentShown() as GroupCallFragment
    }

    private fun joinFromSetup(): GroupCallFragment = pressJoin().let { groupCall() }

    private fun joinFromHome(): GroupCallFragment = pressJoin(::openFromHome).let { groupCall() }

    private fun openFromMore(call: GroupCallFragment, option: String, more: Int = R.id.rtkmoretoggle_rtk_meeting_controlbar): DialogFragment {
        call.requireView().findViewById<View>(more).performClick()
        idle()
        val sheet = call.childFragmentManager.findFragmentByTag("RtkGroupCallFragment") as MeetingOptionsBottomSheet
        find(sheet.requireView(), option)!!.performClick()
        idle()
        return call.childFragmentManager.fragments.filterIsInstance<DialogFragment>().last { it !is MeetingOptionsBottomSheet }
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

    // On a webinar stage and in a group call, the learner's camera toggle shows their video in their own tile (the video
    // view shown with a size, the avatar gone), and turning it off brings the avatar back.
    @Test
    fun theLearnersTileShowsTheirVideoOnlyWhileTheCameraIsOn() {
        ShadowChoreographer.setPaused(true)
        server.viewType = "WEBINAR"
        server.stageEnabled = true
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        val bar = joinFromHome().requireView().findViewById<View>(R.id.rtkwebinarcontrolbarview_meeting_screen)
        goOnStage(bar)
        videoFollowsTheCamera(bar.findViewById(R.id.rtkcameratoggle_rtk_webinar_controlbar))
        closeScreens()
    }

    // (The group call joins with the camera the setup screen turned on.)
    @Test
    fun theLearnersTileInAGroupCallShowsTheirVideoOnlyWhileTheCameraIsOn() {
        ShadowChoreographer.setPaused(true)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        videoFollowsTheCamera(joinFromHome().requireView().findViewById(R.id.rtkcameratoggle_rtk_meeting_controlbar))
        closeScreens()
    }

    /** Taps the camera toggle twice; after each tap the learner's tile shows their video while the camera is on (the
     *  video view shown with a size, the avatar gone) and the avatar while it is off. */
    private fun videoFollowsTheCamera(camera: View) {
        val self = UiKitManager.getRealtimeKitClient().self
        val peers = screen.findViewById<RecyclerView>(R.id.rvPeers)
        val tile = { peers.takeIf { it.isShown && it.childCount == 1 }?.getChildAt(0) }
        val avatarShown = { tile()?.findViewById<View>(R.id.tvSelfInitials)?.let { it.isShown && it.width > 0 } == true }
        val videoShown = { tile()?.findViewById<ViewGroup>(R.id.selfVideoRenderer)?.takeIf { it.isShown && it.childCount == 1 }
            ?.getChildAt(0)?.let { it.isShown && it.width > 0 && it.height > 0 } == true }
        waitFor("the camera toggle") { camera.isShown && camera.isEnabled }
        var on = self.isVideoEnabled
        waitFor("the learner's tile") { videoShown() == on && avatarShown() != on }
        repeat(2) {
            camera.performClick()
            on = !on
            waitFor(if (on) "the video in the tile" else "the avatar in the tile") { self.isVideoEnabled == on && videoShown() == on && avatarShown() != on }
        }
    }

    // J-R1-32 / 33 / 34 (a screen tall enough for the three messages)
    @Test
    @Config(qualifiers = "h1600dp")
    fun chatShowsTheRoomsMessagesAndSendsOne() {
        server.chat.add(ChatMessage(chatId = "chat-1", userId = "teacher", displayName = "Dr. Rao", type = 0,
            payload = "Welcome to the class", time = 1L, id = 1))
        server.chat.add(ChatMessage(chatId = "chat-2", userId = "teacher", displayName = "Dr. Rao", type = 1,
            payload = "https://cdn.example/board.png", time = 2L, id = 2))
        server.chat.add(ChatMessage(chatId = "chat-3", userId = "teacher", displayName = "Dr. Rao", type = 2,
            payload = """{"name":"notes.pdf","size":2048,"link":"https://cdn.example/notes.pdf"}""", time = 3L, id = 3))
        val call = joinFromSetup()
        val chat = openFromMore(call, MeetingOptionsBottomSheet.OPTION_CHAT)
        waitFor("the chat list") { texts(chat.view).containsAll(listOf("Welcome to the class", "notes.pdf")) }

        val input = chat.requireView().findViewById<EditText>(R.id.chat_edit_text_message)
        input.setText("Is this on the exam?")
        chat.requireView().findViewById<View>(R.id.chat_rtkimagebutton_send).performClick()
        waitFor("the sent message") { server.chat.size == 4 && texts(chat.view).contains("Is this on the exam?") }
        assertEquals("Is this on the exam?", server.chat[3].payload)

        // J-R1-33: the image opens the full-screen viewer.
        chat.requireView().findViewById<View>(R.id.chat_image_message_image_view).performClick()
        val viewer = shadowOf(screen).nextStartedActivity
        assertEquals(RtkImageViewerActivity::class.java.name, viewer.component?.className)
        val shown = Robolectric.buildActivity(RtkImageViewerActivity::class.java, viewer).setup().get()
        shown.findViewById<View>(R.id.image_viewer_button_close).performClick()
        assertTrue(shown.isFinishing)
        // J-R1-34: the file's download button hands it to the DownloadManager.
        chat.requireView().findViewById<View>(R.id.rtkimagebutton_chat_file_message_download).performClick()
        val downloads = shadowOf(screen.getSystemService(DownloadManager::class.java))
        assertEquals(1, downloads.requestCount)
        assertEquals("https://cdn.example/notes.pdf", shadowOf(downloads.getRequest(0)).uri.toString())
    }

    // J-R1-35 / 36 / 37 / 28
    @Test
    fun moreMenuOpensParticipantsPollsPluginsAndSettings() {
        server.polls.add(PollInfo(id = "poll-1", question = "Ready for the quiz?",
            options = listOf(PollOptionInfo(text = "Yes", count = 0), PollOptionInfo(text = "No", count = 0)), createdBy = "teacher"))
        val call = joinFromSetup()

        val participants = openFromMore(call, MeetingOptionsBottomSheet.OPTION_PARTICIPANTS)
        waitFor("the participant list") { texts(participants.view).any { it.startsWith("In this meeting (") } }
        assertTrue(texts(participants.view).contains("Asha Rao"))
        participants.dismiss()

        val polls = openFromMore(call, MeetingOptionsBottomSheet.OPTION_POLLS)
        waitFor("the poll") { texts(polls.view).contains("Ready for the quiz?") }
        val yes = find(polls.view, "Yes")
        (yes as? CheckBox ?: (yes!!.parent as ViewGroup).let { p -> (0 until p.childCount).map(p::getChildAt).filterIsInstance<CheckBox>().first() })
            .isChecked = true
        waitFor("the vote") { server.polls[0].options[0].count == 1L }
        polls.dismiss()

        val plugins = openFromMore(call, MeetingOptionsBottomSheet.OPTION_PLUGINS)
        assertNotNull(plugins.view)
        assertTrue(server.requests.contains("GET /v2/plugins/user"))
        plugins.dismiss()

        val settings = openFromMore(call, MeetingOptionsBottomSheet.OPTION_SETTINGS)
        assertNotNull(settings.view)
    }

    // J-R1-30
    @Test
    fun webinarShowsTheStageBarAndRequestsTheStage() {
        server.viewType = "WEBINAR"
        server.stageEnabled = true
        val call = joinFromSetup()
        val bar = call.requireView().findViewById<View>(R.id.rtkwebinarcontrolbarview_meeting_screen)
        assertEquals(View.VISIBLE, bar.visibility)
        goOnStage(bar)
        waitFor("the stage join") { server.requests.contains("WS ${PeerRoomSocketCommand.JOIN_STAGE.id}") }
        // On stage the same toggle leaves it.
        bar.findViewById<View>(R.id.rtkwebinarstagetoggle_rtk_webinar_controlbar).performClick()
        waitFor("off the stage") { UiKitManager.getRealtimeKitClient().stage.stageStatus == StageStatus.OFF_STAGE }
    }

    // J-R1-10 / 26: with a waiting room the kit shows the waiting screen until the host lets the participant in.
    @Test
    fun waitingRoomHoldsTheParticipantUntilTheHostAdmits() {
        server.waitingRoomType = "ON_PRIVILEGED_USER_ENTRY"
        pressJoin()
        waitFor("the waiting screen") { "Waiting for the host to let you in" in texts(screen.findViewById(android.R.id.content)) }
        server.answerWaiting(server.waiting.map { it.userId }, accept = true)
        groupCall()
    }

    // Turned away at the waiting room: the learner is told why, and the live class, still live, does not say it has ended.
    @Test
    fun aLearnerTheHostTurnsAwayIsToldWhyAndNotThatTheClassEnded() {
        ShadowChoreographer.setPaused(true)
        server.waitingRoomType = "ON_PRIVILEGED_USER_ENTRY"
        pressJoin(::openFromHome)
        waitFor("the waiting screen") { "Waiting for the host to let you in" in texts(screen.findViewById(android.R.id.content)) }
        server.answerWaiting(server.waiting.map { it.userId }, accept = false)
        waitFor("being turned away") { screen.isFinishing }
        waitFor("the learner's connection ended") { server.connectedPeers().isEmpty() }
        assertEquals("The host did not let you in", ShadowToast.getTextOfLatestToast())
        shadowOf(live).receiveResult(meetingIntent, shadowOf(screen).resultCode, null)
        idle()
        assertFalse(live.isFinishing)
        assertFalse(texts(live.window.decorView).toString(), "Live class has ended" in texts(live.window.decorView))
        closeScreens()
    }

    // Back on the setup screen, before joining, is the learner leaving: the live class closes too, saying nothing of an end.
    @Test
    fun backBeforeJoiningLeavesTheLiveClass() {
        ShadowChoreographer.setPaused(true)
        openFromHome()
        waitFor("the setup screen") { fragmentShown() is RtkSetupFragment && fragmentShown()?.view != null }
        @Suppress("DEPRECATION") screen.onBackPressed()
        assertTrue(screen.isFinishing)
        shadowOf(live).receiveResult(meetingIntent, shadowOf(screen).resultCode, null)
        assertTrue(live.isFinishing)
        closeScreens()
    }

    // J-R1-31
    @Test
    fun livestreamShowsTheLiveBarAndStartsTheStream() {
        server.viewType = "LIVESTREAM"
        val call = joinFromSetup()
        val header = call.requireView().findViewById<View>(R.id.rtklivestreamheaderview_meeting_screen)
        assertEquals(View.VISIBLE, header.visibility)
        val toggle = call.requireView().findViewById<View>(R.id.rtklivestreamtoggle_rtk_livestream_controlbar)
        toggle.performClick()
        waitFor("the stream") { server.livestream == "LIVE" && header.findViewById<View>(R.id.ls_indicator).visibility == View.VISIBLE }
        assertTrue(texts(toggle).toString(), texts(toggle).contains("Stop Livestream"))
        // The host is taken off the stage: the mic goes, and the toggle stays to stop the stream.
        val mic = call.requireView().findViewById<View>(R.id.rtkmictoggle_rtk_livestream_controlbar).also { assertTrue(it.isShown) }
        server.answerStageRequests(server.connectedPeers(), grant = false)
        waitFor("off the stage") { !mic.isShown }
        assertTrue(toggle.isShown)
    }

    // The organisation has two plugins, Whiteboard active in the room: the meeting joins showing its page; the learner
    // opens Quiz from the plugins sheet, and the grid shows both plugins' tags with Quiz's page.
    @Test
    fun aMeetingWithTwoPluginsJoinsAndOpensOne() {
        server.plugins += mapOf("plugin-board" to "Whiteboard", "plugin-quiz" to "Quiz")
        server.activePlugins += EnablePluginResponse(plugin_id = "plugin-board", enabled_by = "teacher")
        val call = joinFromHome()
        val renderer = call.requireView().findViewById<ViewGroup>(R.id.rlCustomRenderer)
        val page = { (0 until renderer.childCount).map(renderer::getChildAt).filterIsInstance<WebView>().singleOrNull()?.takeIf { renderer.isShown }?.url }
        waitFor("the whiteboard's page") { page()?.startsWith("https://api.${server.baseDomain}/plugins/plugin-board?") == true }

        val plugins = openFromMore(call, MeetingOptionsBottomSheet.OPTION_PLUGINS)
        waitFor("the plugins") { find(plugins.view, "Quiz") != null && find(plugins.view, "Whiteboard") != null }
        (find(plugins.view, "Quiz")!!.parent as View).findViewById<View>(R.id.plugin_rtkimagebutton_activate).performClick()
        waitFor("the plugin opened") { server.activePlugins.map { it.plugin_id } == listOf("plugin-board", "plugin-quiz") }
        plugins.dismiss()
        waitFor("the quiz's page") { page()?.startsWith("https://api.${server.baseDomain}/plugins/plugin-quiz?") == true }
        val tags = call.requireView().findViewById<RecyclerView>(R.id.hsvTags)
        val shown = (0 until tags.childCount).map(tags::getChildAt).filter { it.isShown && it.width in 1 until tags.width }
        assertEquals(listOf("Whiteboard", "Quiz"), shown.flatMap(::texts))
    }

    /** A viewer's "Join stage" asks the host (the request reaches the server); the host grants it, the join-stage dialog
     *  asks, and joining puts the viewer on stage. */
    private fun goOnStage(bar: View) {
        val toggle = bar.findViewById<View>(R.id.rtkwebinarstagetoggle_rtk_webinar_controlbar)
        waitFor("the stage toggle") { toggle.isShown && toggle.width > 0 && toggle.hasOnClickListeners() }
        toggle.performClick()
        // The host answers a request the learner's kit already shows as made.
        waitFor("the stage request") { server.stageRequests.isNotEmpty() && UiKitManager.getRealtimeKitClient().stage.stageStatus == StageStatus.REQUESTED_TO_JOIN_STAGE }
        server.answerStageRequests(server.stageRequests.map { it.peerId }, grant = true)
        val confirm = { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.rtkbutton_join_webinar_stage_confirmation_confirm) }
        waitFor("the join-stage dialog") { confirm() != null }
        confirm()!!.performClick()
        waitFor("the stage") { UiKitManager.getRealtimeKitClient().self.stageStatus == StageStatus.ON_STAGE }
    }

    /** Closes the meeting screen and the live class, then lets the main looper's frames go. */
    private fun closeScreens() {
        listOf(controller, liveController!!).forEach { it.pause().stop().destroy() }
        ShadowChoreographer.setPaused(false)
        idle()
    }

    // On stage, the learner sees their own tile (the avatar centred, the name tag at the bottom) in place of the empty stage,
    // and their own mic and camera taps turn them on.
    @Test
    fun aLearnerOnStageSeesTheirTileAndTurnsTheMicAndCameraOn() {
        ShadowChoreographer.setPaused(true)
        server.viewType = "WEBINAR"
        server.stageEnabled = true
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        val call = joinFromHome()
        val bar = call.requireView().findViewById<View>(R.id.rtkwebinarcontrolbarview_meeting_screen)
        goOnStage(bar)
        val peers = call.requireView().findViewById<RecyclerView>(R.id.rvPeers)
        waitFor("the learner's tile") { peers.isShown && peers.childCount == 1 && peers.getChildAt(0).width > 0 }
        val tile = peers.getChildAt(0)
        val avatar = tile.findViewById<View>(R.id.tvSelfInitials)
        assertTrue(texts(tile).toString(), avatar.isShown && texts(avatar) == listOf("AL") && "Asha Learner (you)" in texts(tile))
        assertTrue("${avatar.left},${avatar.top} ${avatar.width}x${avatar.height} in ${tile.width}x${tile.height}",
            abs(avatar.left + avatar.right - tile.width) <= 1 && abs(avatar.top + avatar.bottom - tile.height) <= 1)
        tile.findViewById<View>(R.id.tvName).let { assertTrue("${it.top}-${it.bottom} in ${tile.height}", it.top > tile.height / 2 && it.bottom < tile.height) }
        assertTrue(!call.requireView().findViewById<View>(R.id.linearlayout_rtkgrid_empty_stage_container).isShown)

        val self = UiKitManager.getRealtimeKitClient().self
        val mic = bar.findViewById<View>(R.id.rtkmictoggle_rtk_webinar_controlbar)
        waitFor("the mic toggle") { mic.isShown && mic.isEnabled }
        mic.performClick()
        waitFor("the mic on") { self.isAudioEnabled && "Mic on" in texts(mic) }
        bar.findViewById<View>(R.id.rtkcameratoggle_rtk_webinar_controlbar).performClick()
        waitFor("the camera on") { self.isVideoEnabled && "Video on" in texts(bar) }
        // The header offers the camera switch; on a phone with no other camera a tap does nothing.
        val switchCamera = call.requireView().findViewById<View>(R.id.imageview_rtk_header_switch_camera)
        waitFor("the camera switch") { switchCamera.isShown }
        switchCamera.performClick()
        closeScreens()
    }

    // The group call's Join asks for the camera and microphone; once the learner allows them, the mic toggle turns the
    // mic on (a phone 640dp tall, where the preview has room for the avatar above the name tag).
    @Test
    @Config(qualifiers = "h640dp")
    fun theGroupCallAsksForTheCameraAndMicrophoneAndTheMicTurnsOn() {
        ShadowChoreographer.setPaused(true)
        // The setup screen shows the learner's preview (the avatar centred at its size, the name tag at the bottom),
        // the name field with their name, the mic and camera toggles, and Join, each with a size.
        pressJoin(::openFromHome) { setup ->
            val shown = listOf(R.id.rtkparticipanttileview_setup_screen, R.id.textInputEditText, R.id.rtkmictoggle_setup_screen,
                R.id.rtkcameratoggle_setup_screen).map { setup.findViewById<View>(it) }
            assertTrue(shown.map { "${it.width}x${it.height}" }.toString(), shown.all { it.isShown && it.width > 0 && it.height > 0 })
            assertEquals("Asha Learner", (shown[1] as TextView).text.toString())
            val tile = shown[0]
            val avatar = tile.findViewById<View>(R.id.rtkavatarview_rtk_participant_tile)
            assertTrue("${avatar.left},${avatar.top} ${avatar.width}x${avatar.height} in ${tile.width}x${tile.height}",
                texts(avatar) == listOf("AL") && avatar.width == avatar.height && avatar.height < tile.height &&
                    abs(avatar.left + avatar.right - tile.width) <= 1 && abs(avatar.top + avatar.bottom - tile.height) <= 1)
            tile.findViewById<View>(R.id.rtknametagview_rtk_participant_tile).let {
                assertTrue("${it.top}-${it.bottom} in ${tile.height}", it.isShown && it.top >= avatar.bottom && it.bottom < tile.height)
            }
        }
        waitFor("the permission request") { shadowOf(screen).lastRequestedPermission != null }
        val asked = shadowOf(screen).lastRequestedPermission.requestedPermissions.toList()
        assertTrue(asked.toString(), asked.containsAll(listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)))
        // The learner allows each prompt; the system prompts only for what the app declares.
        val app = RuntimeEnvironment.getApplication()
        val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!
        shadowOf(app).grantPermissions(*asked.filter { it in declared }.toTypedArray())
        val mic = groupCall().requireView().findViewById<View>(R.id.rtkmictoggle_rtk_meeting_controlbar)
        waitFor("the mic toggle") { mic.isShown && mic.isEnabled }
        mic.performClick()
        waitFor("the mic on") { UiKitManager.getRealtimeKitClient().self.isAudioEnabled && "Mic on" in texts(mic) }
        closeScreens()
    }

    // The host-controls sheet shows what the preset grants (pin, kick) and pins through the room; settings name the devices.
    @Test
    fun participantSheetPinsAndSettingsNameTheAudioDevices() {
        val call = joinFromHome()
        server.joinPeer("peer-2", "teacher", "Dr. Rao")
        waitFor("the teacher") { UiKitManager.getRealtimeKitClient().participants.joined.any { it.name == "Dr. Rao" } }
        val participants = openFromMore(call, MeetingOptionsBottomSheet.OPTION_PARTICIPANTS)
        waitFor("the participant") { find(participants.view, "Dr. Rao") != null }
        clickable(find(participants.view, "Dr. Rao")).performClick()
        idle()
        val sheet = participants.childFragmentManager.findFragmentByTag("ParticipantHostControlsSheet") as DialogFragment
        assertTrue(texts(sheet.view).toString(), texts(sheet.view).containsAll(listOf("Dr. Rao", "Pin", "Remove from meeting", "Cancel")))
        find(sheet.view, "Pin")!!.let(::clickable).performClick()
        val pinId = ChatSocketService().getEventId(MediaSocketMessageType.GLOBAL_PIN_PEER)
        waitFor("the pin") { server.frames.any { it.eventId == pinId && PinPeerRequest.ADAPTER.decode(it.payload!!).peer_id == "peer-2" } }
        waitFor("the pin kept") { server.pinned == "peer-2" && UiKitManager.getRealtimeKitClient().participants.joined.single { it.name == "Dr. Rao" }.isPinned }
        participants.dismiss()

        val spinner = views(openFromMore(call, MeetingOptionsBottomSheet.OPTION_SETTINGS).requireView()).filterIsInstance<Spinner>().first()
        val names = (0 until spinner.adapter.count).map { spinner.adapter.getItem(it).toString() }
        assertTrue(names.toString(), names.isNotEmpty() && names.all { it in setOf("Speaker", "Earpiece", "Headset", "Bluetooth") })
    }

    // A webinar host whose preset lets them manage the stage but not share their screen: the host-controls sheet of a
    // participant off stage offers to invite them to it.
    @Test
    fun aHostWhoManagesTheStageButCannotShareTheScreenCanInviteToTheStage() {
        ShadowChoreographer.setPaused(true)
        server.viewType = "WEBINAR"
        server.stageEnabled = true
        val call = joinFromHome()
        val self = UiKitManager.getRealtimeKitClient().self
        self.updatePermissions(self.permissions.copy(host = self.permissions.host.copy(canAcceptStageRequests = true)))
        server.joinPeer("peer-2", "teacher", "Dr. Rao")
        waitFor("the teacher") { UiKitManager.getRealtimeKitClient().participants.joined.any { it.name == "Dr. Rao" } }
        val participants = openFromMore(call, MeetingOptionsBottomSheet.OPTION_PARTICIPANTS, R.id.rtkmoretoggle_rtk_webinar_controlbar)
        waitFor("the participant") { find(participants.view, "Dr. Rao") != null }
        clickable(find(participants.view, "Dr. Rao")).performClick()
        idle()
        val sheet = participants.childFragmentManager.findFragmentByTag("ParticipantHostControlsSheet") as DialogFragment
        val row = sheet.requireView().findViewById<View>(R.id.rlStageAddRemove)
        assertTrue(texts(row).toString(), row.visibility == View.VISIBLE && texts(row).contains("Invite to stage"))
        closeScreens()
    }

    // Another participant joins while the learner is in the webinar: the header counts two, and the call still lays
    // out what shows later (on stage, the mic and video toggles have a size).
    @Test
    fun aParticipantWhoJoinsIsCountedAndTheCallStillLaysOutTheStageToggles() {
        ShadowChoreographer.setPaused(true)
        server.viewType = "WEBINAR"
        server.stageEnabled = true
        val call = joinFromHome()
        val count = call.requireView().findViewById<TextView>(R.id.rtkparticipantcountview_rtk_header)
        waitFor("the learner counted") { count.text.toString() == "1 participant" }
        server.joinPeer("peer-2", "teacher", "Dr. Rao")
        waitFor("the teacher counted") { count.text.toString() == "2 participants" }
        val bar = call.requireView().findViewById<View>(R.id.rtkwebinarcontrolbarview_meeting_screen)
        goOnStage(bar)
        val toggles = listOf(R.id.rtkmictoggle_rtk_webinar_controlbar, R.id.rtkcameratoggle_rtk_webinar_controlbar).map { bar.findViewById<View>(it) }
        waitFor("the stage's toggles") { toggles.all { it.isShown } }
        assertTrue(toggles.map { "${it.width}x${it.height}" }.toString(), toggles.all { it.width > 0 && it.height > 0 })
        assertEquals("2 participants", count.text.toString())
        closeScreens()
    }

    // The teacher and a classmate are in the room before the learner: once in, the learner sees them and the header
    // counts three; the classmate leaves: the header counts two and the grid keeps only the teacher's tile; full screen,
    // the host pins the teacher, full screen again: the strip below shows the learner's tile with a size.
    @Test
    fun aLearnerWhoJoinsAfterOthersSeesThemAndTheCountAndOneWhoLeavesDrops() {
        ShadowChoreographer.setPaused(true)
        server.joinPeer("peer-2", "teacher", "Dr. Rao")
        server.joinPeer("peer-3", "classmate", "Ravi Kumar")
        val call = joinFromHome()
        val count = call.requireView().findViewById<TextView>(R.id.rtkparticipantcountview_rtk_header)
        waitFor("the room counted") { count.text.toString() == "3 participants" }
        val grid = call.requireView().findViewById<ViewGroup>(R.id.llGridView)
        waitFor("their tiles") { texts(grid).containsAll(listOf("Dr. Rao", "Ravi Kumar")) }
        server.leavePeer("peer-3")
        waitFor("the classmate gone") { count.text.toString() == "2 participants" && "Ravi Kumar" !in texts(grid) }
        assertTrue(texts(grid).toString(), "Dr. Rao" in texts(grid))
        val full = call.requireView().findViewById<View>(R.id.ivFullScreen).also { assertTrue(it.isShown && it.width > 0) }
        full.performClick()
        server.pin("peer-2")
        waitFor("the teacher pinned") { UiKitManager.getRealtimeKitClient().participants.pinned?.name == "Dr. Rao" }
        full.performClick()
        waitFor("the learner's tile in the strip") { tilesShown(call.requireView().findViewById(R.id.rvPeersHorizontal), 1) }
        closeScreens()
    }

    // The learner allowed the mic and camera before the class: the group call opens with both on, the room gets the
    // learner's audio and video, and the first tap on the mic turns the audio off there too.
    @Test
    fun aLearnerWhoAllowedTheMicBeforeJoiningIsHeardAndTheFirstTapMutesThem() {
        ShadowChoreographer.setPaused(true)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        val events = ChatSocketService()
        val produced = { kind: String -> server.frames.filter { it.eventId == events.getEventId(MediaSocketMessageType.PRODUCE) &&
            ProducerCreateRequest.ADAPTER.decode(it.payload!!).kind == kind } }
        val mic = joinFromHome().requireView().findViewById<View>(R.id.rtkmictoggle_rtk_meeting_controlbar)
        waitFor("the mic on") { mic.isShown && mic.isEnabled && "Mic on" in texts(mic) }
        waitFor("the audio and video producers") { produced("audio").size == 1 && produced("video").size == 1 }
        val audio = "producer-${produced("audio").single().messageId}"
        mic.performClick()
        waitFor("the audio paused") { "Mic off" in texts(mic) && server.frames.any { it.eventId == events.getEventId(MediaSocketMessageType.TOGGLE_PRODUCER) &&
            ProducerToggleRequest.ADAPTER.decode(it.payload!!).let { t -> t.producer_id == audio && t.pause } } }
        closeScreens()
    }

    // With the camera on, the settings' camera picker stays usable when the mic turns off, and is disabled once the
    // camera turns off.
    @Test
    fun theSettingsCameraPickerFollowsTheCameraNotTheMic() {
        ShadowChoreographer.setPaused(true)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        val call = joinFromHome()
        val self = UiKitManager.getRealtimeKitClient().self
        waitFor("the mic and camera on") { self.isAudioEnabled && self.isVideoEnabled }
        val picker = views(openFromMore(call, MeetingOptionsBottomSheet.OPTION_SETTINGS).requireView()).filterIsInstance<RtkVideoDeviceSelector>().first()
        waitFor("the camera picker") { picker.isShown && picker.isEnabled }
        self.disableAudio {}
        waitFor("the mic off") { !self.isAudioEnabled }
        idle()
        assertTrue(picker.isEnabled)
        self.disableVideo {}
        waitFor("the camera picker disabled") { !self.isVideoEnabled && !picker.isEnabled }
        closeScreens()
    }

    // The host lets the learner in as soon as they knock: the call opens within a few seconds.
    @Test
    fun aLearnerLetInAtOnceSeesTheCallWithinSeconds() {
        ShadowChoreographer.setPaused(true)
        server.waitingRoomType = "ON_PRIVILEGED_USER_ENTRY"
        pressJoin(::openFromHome)
        waitFor("the knock") { server.waiting.isNotEmpty() }
        server.answerWaiting(server.waiting.map { it.userId }, accept = true)
        val admitted = System.currentTimeMillis()
        groupCall()
        assertTrue("${System.currentTimeMillis() - admitted} ms", System.currentTimeMillis() - admitted < 5_000)
        closeScreens()
    }

    // The host pinned the classmate before the learner came: once in, the learner sees the classmate pinned, filling
    // the call, and the learner's and the teacher's tiles in the strip; full screen hides the strip and shows it
    // again; the host unpins: the grid shows the three; the host pins the teacher while the learner is in: the same.
    @Test
    fun aClassOfThreeWithAMemberPinnedBeforeTheLearnerJoinsShowsThemPinned() {
        ShadowChoreographer.setPaused(true)
        server.joinPeer("peer-2", "teacher", "Dr. Rao")
        server.joinPeer("peer-3", "classmate", "Ravi Kumar")
        server.pin("peer-3")
        val call = joinFromHome().requireView()
        val grid = call.findViewById<ViewGroup>(R.id.clCustomGrid)
        val strip = call.findViewById<ViewGroup>(R.id.rvPeersHorizontal)
        waitFor("the classmate pinned") {
            UiKitManager.getRealtimeKitClient().participants.pinned?.name == "Ravi Kumar" &&
                grid.findViewById<View>(R.id.ivPinned).let { it.isShown && it.width > 0 } &&
                grid.findViewById<View>(R.id.dvpFloating).let { it.isShown && it.width > grid.width * 9 / 10 && it.height > grid.height / 2 &&
                    "Ravi Kumar" in texts(it) } && tilesShown(strip, 2)
        }
        assertTrue(texts(strip).toString(), "Dr. Rao" in texts(strip) && "Ravi Kumar" !in texts(strip))
        val full = call.findViewById<View>(R.id.ivFullScreen).also { assertTrue(it.isShown && it.width > 0) }
        full.performClick()
        waitFor("the strip hidden") { !strip.isShown }
        full.performClick()
        waitFor("the strip back") { tilesShown(strip, 2) }
        server.pin(null)
        val peers = call.findViewById<ViewGroup>(R.id.rvPeers)
        waitFor("the grid back") { !grid.isShown && tilesShown(peers, 3) && texts(peers).containsAll(listOf("Dr. Rao", "Ravi Kumar")) }
        server.pin("peer-2")
        waitFor("the teacher pinned") { "Dr. Rao" in texts(grid.findViewById(R.id.dvpFloating)) && tilesShown(strip, 2) && !peers.isShown }
        closeScreens()
    }

    // The host ends the class: the meeting screen closes as cancelled, and the live class says it has ended, in white
    // on a screen dark enough to read it.
    @Test
    fun aClassTheHostEndsSaysItHasEnded() {
        ShadowChoreographer.setPaused(true)
        joinFromHome()
        // The host's "end meeting for all": the room tells every participant.
        server.broadcast(PeerRoomSocketCommand.KICK_ALL.id, ByteArray(0))
        waitFor("the meeting's end") { screen.isFinishing }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
        shadowOf(live).receiveResult(meetingIntent, Activity.RESULT_CANCELED, null)
        idle()
        val status = live.findViewById<TextView>(com.galridex.learn.reader.R.id.tvLiveStatus)
        assertTrue(status.isShown && status.width > 0 && status.height > 0)
        assertEquals("Live class has ended", status.text.toString())
        val behind = generateSequence(status.parent as View) { it.parent as? View }.firstNotNullOf { it.background as? ColorDrawable }.color
        assertTrue(ColorUtils.calculateContrast(status.currentTextColor, behind or 0xFF000000.toInt()) >= 4.5)
        closeScreens()
    }

    // A learner on a webinar stage turns the mic on, leaves, and joins another class: the mic turned on there reaches
    // the room too.
    @Test
    fun aLearnersMicReachesTheSecondClassOfASitting() {
        ShadowChoreographer.setPaused(true)
        server.viewType = "WEBINAR"
        server.stageEnabled = true
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        val produce = ChatSocketService().getEventId(MediaSocketMessageType.PRODUCE)
        val micProducers = { server.frames.count { it.eventId == produce && ProducerCreateRequest.ADAPTER.decode(it.payload!!).kind == "audio" } }
        // The learner's course has a second live class today.
        var call = pressJoin({
            openFromHome {
                addLiveSession("ls-optics", "Optics live", now - 60_000, now + 3_600_000, false, 0.0, "crs-physics", rec("meetingId" to "mtg-optics"))
                liveSessions["ls-optics"]!!["type"] = "webinarV2"
            }
        }).let { groupCall() }
        for (n in 1..2) {
            val bar = call.requireView().findViewById<View>(R.id.rtkwebinarcontrolbarview_meeting_screen)
            goOnStage(bar)
            val mic = bar.findViewById<View>(R.id.rtkmictoggle_rtk_webinar_controlbar)
            waitFor("the mic toggle") { mic.isShown && mic.isEnabled }
            mic.performClick()
            waitFor("the mic on") { UiKitManager.getRealtimeKitClient().self.isAudioEnabled && "Mic on" in texts(mic) }
            waitFor("class $n's mic producer") { micProducers() == n }
            if (n == 2) break
            bar.findViewById<View>(R.id.rtkleavebutton_rtk_webinar_controlbar).performClick()
            idle()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.dbEndCall).performClick()
            waitFor("leaving") { screen.isFinishing }
            shadowOf(live).receiveResult(meetingIntent, shadowOf(screen).resultCode, null)
            listOf(controller, liveController!!).forEach { it.pause().stop().destroy() }
            call = pressJoin({ joinFromList(home, "Optics live") }).let { groupCall() }
        }
        closeScreens()
    }

    // Back in the waiting room: the learner's connection ends and the host's waiting list no longer holds them.
    @Test
    fun backInTheWaitingRoomTakesTheLearnerOffTheHostsList() {
        ShadowChoreographer.setPaused(true)
        server.waitingRoomType = "ON_PRIVILEGED_USER_ENTRY"
        pressJoin(::openFromHome)
        waitFor("the waiting screen") { "Waiting for the host to let you in" in texts(screen.findViewById(android.R.id.content)) }
        assertEquals(1, server.waiting.size)
        @Suppress("DEPRECATION") screen.onBackPressed()
        waitFor("the learner gone") { server.waiting.isEmpty() && server.connectedPeers().isEmpty() }
        closeScreens()
    }
}
