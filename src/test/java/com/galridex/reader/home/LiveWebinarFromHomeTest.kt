/*
 * Drives a learner from Home into a live realtime webinar and through its chat, polls and leave
 * dialog, and into an LL-HLS live class's player. setUp starts a fresh meeting server and points
 * MeetingOptions at it. It also seeds the backend with two live, registered webinars before any
 * screen opens. joinFromHome and llhlsPlayer walk the screens, building each started activity by
 * hand from the intent the previous one sent. The view-tree helpers texts and find, and the looper
 * advance in idle, let assertions read what the screens show after posted work has run.
 */
package com.galridex.reader.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.meeting.GroupCallFragment
import com.galridex.learn.reader.R
import com.galridex.reader.activity.DyteLiveClassActivity
import com.galridex.reader.activity.DyteMeetingActivity
import com.galridex.reader.activity.LargeScaleWebinarActivity
import com.galridex.reader.activity.LlhlsLiveClassActivity
import com.galridex.reader.home.activities.HomeActivity
import com.galridex.reader.home.fragments.LibraryFragment
import com.galridex.reader.home.livesessions.MyLiveSessionsFragment
import com.galridex.reader.utility.LoggedInSession
import com.google.android.material.tabs.TabLayout
import com.mireto.realtimekit.socket.socketservice.PeerRoomSocketCommand
import com.mireto.realtimekit.ui.UiKitManager
import com.mireto.realtimekit.ui.screens.chat.participantselector.RtkChatParticipantSelectorFragment
import com.mireto.realtimekit.ui.screens.meetingoptions.MeetingOptionsBottomSheet
import com.mireto.realtimekit.ui.screens.setup.RtkSetupFragment
import meeting.MeetingOptions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import socket.room.JoinRoomRequest
import stubs.backend.rec
import stubs.meeting.MeetingServer
import java.time.Duration
import com.mireto.realtimekit.ui.R as KitR

/**
 * A realtime webinar as a learner meets it: the app opened from its launcher (Home), Library → Live sessions, Join on a
 * webinar that is live, against the backend and meeting stand-ins; its chat (to the room and to one member) and polls
 * while they are open, and leaving; and Back from the player of a live LL-HLS class, reached through the course's contents,
 * and that class's stream ending.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class LiveWebinarFromHomeTest {
    /**
     * The rule that gives each test a logged-in app and the backend's mutable state. It also opens
     * screens and polls a condition through waitFor until the condition holds.
     */
    @get:Rule
    val fixture = LoggedInSession()
    /**
     * A fresh server for each test. It is started in setUp and stopped in tearDown, after the UI
     * kit is released.
     */
    private lateinit var server: MeetingServer

    @Before
    fun setUp() {
        server = MeetingServer.start()
        // Points meeting connections at this server's domain; without it the kit would reach for
        // its default domain.
        MeetingOptions.defaultBaseDomain = server.baseDomain
        server.viewType = "WEBINAR"
        server.stageEnabled = true
        fixture.goOnline()
        // As an admin sets them up: the library's tabs, and two realtime webinars live now.
        val state = fixture.backend.state
        // The library's tabs depend on this UIConfig flag, and joinFromHome taps the second tab.
        state.org["UIConfig"] = rec("leftSidebar" to true)
        // Each session started 60 000 ms before now and ends 3 600 000 ms after it, so both count
        // as happening now. Each carries a meeting id built from its session id, such as
        // "mtg-ls-optics".
        listOf("ls-optics" to "Optics webinar", "ls-waves" to "Waves webinar").forEach { (id, title) ->
            state.addLiveSession(id, title, state.now - 60_000, state.now + 3_600_000, false, 0.0, null, rec("meetingId" to "mtg-$id"))
            state.liveSessions[id]!!["type"] = "webinarV2"
            // Registers the learner for the session, creating a concurrent set when the session
            // has none yet.
            state.registrations.getOrPut(id) { java.util.concurrent.ConcurrentHashMap.newKeySet() } += fixture.app.userId
        }
    }

    @After
    fun tearDown() {
        // Released before the server stops so the kit's client does not carry over into the next
        // test.
        UiKitManager.releaseUiKit()
        server.stop()
    }

    /**
     * Advances the main looper by 100 ms of simulated time, running whatever clicks and dialogs
     * posted.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * Collects every TextView's text depth-first. EditText is a TextView, so typed text counts
     * too; other leaf views add nothing.
     */
    private fun texts(v: View?): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the first TextView, depth-first, whose text equals the given string exactly, or
     * null. Visibility is not checked.
     */
    private fun find(v: View?, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** Home → Library → Live sessions → Join on the first live webinar → the setup screen's Join: the call. */
    private fun joinFromHome(): Pair<DyteMeetingActivity, GroupCallFragment> {
        // Each wait below polls every 100 ms until its condition holds; the rule decides when it
        // gives up.
        val home = fixture.openApp() as HomeActivity
        home.findViewById<View>(R.id.library).performClick()
        var library: LibraryFragment? = null
        fixture.waitFor("the library", Duration.ofMillis(100)) {
            // Only a visible LibraryFragment counts, so a fragment that is still hidden or being
            // added is skipped.
            library = home.supportFragmentManager.fragments.filterIsInstance<LibraryFragment>().firstOrNull { it.isVisible }
            library != null
        }
        val tabs = library!!.requireView().findViewById<TabLayout>(R.id.tab_layout)
        // Index 1 is the Live sessions tab; it must exist, or the !! throws.
        tabs.getTabAt(1)!!.view.performClick()
        var join: View? = null
        fixture.waitFor("the webinar's join button", Duration.ofMillis(100)) {
            val mine = library!!.childFragmentManager.fragments.filterIsInstance<MyLiveSessionsFragment>().firstOrNull()
            val row = mine?.view?.findViewById<ViewGroup>(R.id.happening_now_recycler_view)
                ?.let { r -> (0 until r.childCount).map(r::getChildAt).firstOrNull { "Optics webinar" in texts(it) } }
            join = row?.findViewById(R.id.join_button)
            // The button must be both shown and enabled, since a row can be bound before Join is
            // allowed.
            join?.isShown == true && join!!.isEnabled
        }
        // Drains the activities started so far so that the next one seen is the one Join starts.
        while (shadowOf(home).nextStartedActivity != null) continue
        join!!.performClick()
        // Peeks without consuming, then consumes the intent once it is there.
        fixture.waitFor("the live class", Duration.ofMillis(100)) { shadowOf(home).peekNextStartedActivity() != null }
        val next = shadowOf(home).nextStartedActivity
        assertEquals(DyteLiveClassActivity::class.java.name, next.component!!.className)
        // Robolectric does not launch a started activity, so the live-class activity is built from
        // the intent. Its own started-for-result intent then builds the meeting screen.
        val live = Robolectric.buildActivity(DyteLiveClassActivity::class.java, next).setup().get()
        val screen = Robolectric.buildActivity(DyteMeetingActivity::class.java, shadowOf(live).nextStartedActivityForResult.intent).setup().get()
        val shown = { screen.supportFragmentManager.fragments.lastOrNull() }
        // The setup screen may be skipped and the call shown directly, so either fragment ends the
        // wait.
        fixture.waitFor("the setup screen", Duration.ofMillis(100)) { (shown() is RtkSetupFragment || shown() is GroupCallFragment) && shown()?.view != null }
        (shown() as? RtkSetupFragment)?.requireView()?.findViewById<View>(KitR.id.rtkjoinbutton_setup_screen)?.performClick()
        fixture.waitFor("the webinar", Duration.ofMillis(100)) { shown() is GroupCallFragment && shown()?.view != null }
        // The screen is returned along with the call so tests can watch it finish.
        return screen to shown() as GroupCallFragment
    }

    /**
     * Opens an option from the call's More menu and returns the dialog it shows. The sheet is
     * found under the tag "RtkGroupCallFragment", and the option is tapped by its exact text.
     */
    private fun openFromMore(call: GroupCallFragment, option: String): DialogFragment {
        call.requireView().findViewById<View>(KitR.id.rtkmoretoggle_rtk_webinar_controlbar).performClick()
        idle()
        val sheet = call.childFragmentManager.findFragmentByTag("RtkGroupCallFragment") as MeetingOptionsBottomSheet
        find(sheet.requireView(), option)!!.performClick()
        idle()
        // The newest DialogFragment other than the sheet is taken as the one the option opened;
        // last throws if there is none.
        return call.childFragmentManager.fragments.filterIsInstance<DialogFragment>().last { it !is MeetingOptionsBottomSheet }
    }

    @Test
    fun chatUpdatesWhileOpenTheServerHasTheLearnersNameAPrivateMessageShowsAndLeavingAsksInWords() {
        val (screen, call) = joinFromHome()
        // The room knows the learner by the name on their record, the participant that the backend's token names.
        val join = server.frames.first { it.eventId == PeerRoomSocketCommand.JOIN_ROOM.id }
        val self = UiKitManager.getRealtimeKitClient().self
        assertEquals(self.name, JoinRoomRequest.ADAPTER.decode(join.payload!!.toByteArray()).peer!!.displayName)
        assertEquals("Asha Learner", self.name)

        val chat = openFromMore(call, MeetingOptionsBottomSheet.OPTION_CHAT)
        // The mode selector names whom the learner writes to; a tap opens the list of participants to choose from.
        val selector = chat.requireView().findViewById<View>(KitR.id.chat_mode_selector)
        // A zero height would mean the selector is in the tree but not laid out.
        assertTrue(selector.isShown && selector.height > 0 && "Everyone in meeting" in texts(selector))
        selector.performClick()
        idle()
        // Flattens the fragment tree depth-first, because the participant picker may sit under a
        // child fragment manager rather than the call's own.
        fun all(f: List<Fragment>): List<Fragment> = f + f.flatMap { all(it.childFragmentManager.fragments) }
        (all(call.childFragmentManager.fragments).single { it is RtkChatParticipantSelectorFragment } as DialogFragment).dismiss()
        // A second member joins and writes to the room. The open chat must show the message
        // without being reopened.
        server.joinPeer("peer-meera", "u-meera", "Meera Iyer")
        server.sendChat("peer-meera", "Is the recording shared later?")
        fixture.waitFor("another member's message", Duration.ofMillis(100)) { "Is the recording shared later?" in texts(chat.view) }
        chat.requireView().findViewById<EditText>(KitR.id.chat_edit_text_message).setText("What is the focal length?")
        chat.requireView().findViewById<View>(KitR.id.chat_rtkimagebutton_send).performClick()
        fixture.waitFor("the learner's message", Duration.ofMillis(100)) { "What is the focal length?" in texts(chat.view) }
        // The server's last chat message carries the learner's own name, which matches what the
        // join frame carried.
        assertEquals(self.name, server.chat.last().displayName)
        // Written to one member, a message goes to them and back to the learner: their private chat shows it, not the room's.
        selector.performClick()
        idle()
        // The selector is tapped again; once the new member is in the room, the picker lists them.
        val picker = all(call.childFragmentManager.fragments).single { it is RtkChatParticipantSelectorFragment }
        fixture.waitFor("the member to write to", Duration.ofMillis(100)) { find(picker.view, "Meera Iyer") != null }
        find(picker.view, "Meera Iyer")!!.performClick()
        idle()
        chat.requireView().findViewById<EditText>(KitR.id.chat_edit_text_message).setText("Could you share your notes?")
        chat.requireView().findViewById<View>(KitR.id.chat_rtkimagebutton_send).performClick()
        fixture.waitFor("the private message", Duration.ofMillis(100)) { "Could you share your notes?" in texts(chat.view) }
        // After the member is picked, the chat view shows only the direct thread: its header is
        // there and the earlier room message is not. The texts go into the failure message.
        assertTrue(texts(chat.view).toString(), "To Meera Iyer (direct)" in texts(chat.view) && "What is the focal length?" !in texts(chat.view))
        chat.dismiss()

        call.requireView().findViewById<View>(KitR.id.rtkleavebutton_rtk_webinar_controlbar).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        val words = texts(dialog.window!!.decorView)
        // Every word of the leave dialog must be present, read from its decor view, since the
        // dialog is a plain Dialog rather than a fragment.
        assertTrue(words.toString(), words.containsAll(listOf("Leave meeting?", "Do you want to leave the live class?", "Cancel", "Leave")))
        // The confirming button ends the call, and the meeting screen then finishes.
        dialog.findViewById<View>(KitR.id.dbEndCall).performClick()
        fixture.waitFor("leaving", Duration.ofMillis(100)) { screen.isFinishing }
    }

    @Test
    fun aPollThatAppearsWhileThePollsAreOpenTakesTheLearnersVote() {
        val (_, call) = joinFromHome()
        val polls = openFromMore(call, MeetingOptionsBottomSheet.OPTION_POLLS)
        // A teacher joins and creates a poll while the polls dialog is already open, so it has to
        // appear without reopening.
        server.joinPeer("peer-rao", "teacher", "Dr. Rao")
        server.createPoll("peer-rao", "Is light a wave?", listOf("Yes", "No"))
        fixture.waitFor("the poll", Duration.ofMillis(100)) { texts(polls.view).containsAll(listOf("Is light a wave?", "Poll by Dr. Rao")) }
        val yes = find(polls.view, "Yes")!!
        (yes as? CheckBox ?: (yes.parent as ViewGroup).let { p -> (0 until p.childCount).map(p::getChildAt).filterIsInstance<CheckBox>().first() })
            .performClick()
        // The vote must reach the server, giving the first option a count of 1, and show in the
        // dialog as "(1)".
        fixture.waitFor("the vote's count", Duration.ofMillis(100)) { server.polls[0].options[0].count == 1L && "(1)" in texts(polls.view) }
    }

    @Test
    fun backFromALiveLlhlsClassClosesItsRoom() {
        // The room, the intent it started for result, and the player's controller, already set up.
        val (room, started, player) = llhlsPlayer(fixture)
        player.get().onBackPressedDispatcher.onBackPressed()
        assertTrue(player.get().isFinishing)
        // Robolectric does not deliver results itself, so the player's result code and intent are
        // handed back to the room by hand.
        shadowOf(room).receiveResult(started.intent, shadowOf(player.get()).resultCode, shadowOf(player.get()).resultIntent)
        // The player's lifecycle is finished so it does not outlive the test.
        player.pause().stop().destroy()
        // On failure, the room's status text is the message.
        assertTrue(room.findViewById<TextView>(R.id.tvStatus).text.toString(), room.isFinishing)
    }

    // The teacher ends the class while the learner watches: its playlist ends, the player plays out what is left and
    // closes, and the class's room says it has ended.
    @Test
    fun aLlhlsClassWhoseStreamEndsSaysItHasEnded() {
        val (room, started, player) = llhlsPlayer(fixture)
        // Polled every 10 ms so playback is caught as soon as it starts.
        fixture.waitFor("the stream playing", Duration.ofMillis(10)) { player.get().isPlaying() }
        // Moving the session's end time to now ends the class in the backend, and the player
        // should close once what it has buffered plays out.
        fixture.backend.state.liveSessions["ls-kinematics"]!!["endTime"] = fixture.backend.state.now
        fixture.waitFor("the stream's end", Duration.ofMillis(500)) { player.get().isFinishing }
        shadowOf(room).receiveResult(started.intent, shadowOf(player.get()).resultCode, shadowOf(player.get()).resultIntent)
        player.pause().stop().destroy()
        assertEquals("Live class has ended", room.findViewById<TextView>(R.id.tvStatus).text.toString())
        // Unlike Back, an ended stream leaves the room open to show its status.
        assertFalse(room.isFinishing)
    }

    companion object {
        /** Home → Library → Physics Foundations → its live LL-HLS class "Kinematics live Q&A": the room, and the player it starts. */
        fun llhlsPlayer(fixture: LoggedInSession): Triple<LlhlsLiveClassActivity, ShadowActivity.IntentForResult, ActivityController<LargeScaleWebinarActivity>> {
            // The TOC item it-ph-2 of crs-physics is switched to streamType "llhls" before the app
            // opens, so the course's contents report it that way. The cast is unchecked because
            // the backend stores plain maps.
            @Suppress("UNCHECKED_CAST")
            (fixture.backend.state.courses["crs-physics"]!!["courseTocItems"] as List<MutableMap<String, Any?>>)
                .first { it["id"] == "it-ph-2" }["streamType"] = "llhls"
            val home = fixture.openApp()
            home.findViewById<View>(R.id.library).performClick()
            // Drains the activities Home started so that fixture.open starts from a clean record.
            while (shadowOf(home).nextStartedActivity != null) continue
            // Opens the course by its title, then the class by its title from within the course.
            val room = fixture.open(fixture.open(home, "Physics Foundations"), "Kinematics live Q&A") as LlhlsLiveClassActivity
            fixture.waitFor("the class's player", Duration.ofMillis(500)) { shadowOf(room).peekNextStartedActivity() != null }
            val started = shadowOf(room).nextStartedActivityForResult
            // The controller is returned, not the activity, so tests can pause, stop and destroy
            // the player themselves.
            return Triple(room, started, Robolectric.buildActivity(LargeScaleWebinarActivity::class.java, started.intent).setup())
        }
    }
}
