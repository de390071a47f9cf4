package us.zoom.component.businessline.meeting

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.galridex.reader.activity.ZoomLiveClassActivity
import com.galridex.reader.utility.LoggedInSession
import com.galridex.learn.reader.R as ReaderR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import us.zoom.component.businessline.meeting.api.enums.IRootPageLayout
import us.zoom.component.businessline.meeting.api.enums.IZmMeetingState
import us.zoom.component.clientbase.uicore.activity.ZMBLLaunchingActivity
import us.zoom.component.clientbase.uicore.activity.ZMBLLeavingActivity
import us.zoom.component.businessline.meeting.layout.phone.page.ZmPhoneLayout
import us.zoom.component.businessline.meeting.layout.phone.page.ZmPhoneRootPage
import us.zoom.proguard.AppConfigProvider
import us.zoom.proguard.MeetingScenePageController
import us.zoom.testing.ComposeProbe
import us.zoom.util.AndroidContext
import us.zoom.videomeetings.R
import us.zoom.proguard.ZmMeetingCore
import com.belrozo.videobox.SimpleActivity
import com.galsalin.pip.utils.ZmPipEntrance
import org.robolectric.shadows.ShadowSettings
import us.zoom.proguard.PipEnvironment
import us.zoom.proguard.ZappStartPageInfo
import us.zoom.zapp.data.ZappAppInst
import us.zoom.zapp.fragment.ZappAppActivity
import us.zoom.zapp.fragment.ZappAppFragment
import java.util.concurrent.TimeUnit

/** The meeting screen on a tablet (and on a phone), opened from Home as a learner joins a live session's meeting. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
class ZmMainMeetingActivityTest {
    @get:Rule
    val login = LoggedInSession()

    private val app get() = RuntimeEnvironment.getApplication()

    private val savedHandler = Thread.getDefaultUncaughtExceptionHandler()

    @Before
    fun reset() {
        // The business line keeps the process's first application context; each test has its own application.
        AndroidContext.initialize(app)
        ZmMeetingCore.reset()
        AppConfigProvider.release()
    }

    @After
    fun restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(savedHandler)
        // The screens close, and frames are let go, so the next test's screens start as the first did.
        screens.filterNot { it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        opened?.finish()
        ShadowChoreographer.setPaused(false)
        idle()
    }

    private fun idle() {
        repeat(5) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
    }

    private var opened: Activity? = null
    private var joinButton: View? = null

    /**
     * Home → Library → the live class's Join → ZoomLiveClassActivity → launching screen ("preparing") → meeting screen;
     * a second call taps Join again on the Home opened first.
     */
    private fun openFromLiveSession(): ZmMainMeetingActivity {
        ShadowChoreographer.setPaused(false)
        val home = opened ?: run {
            login.backend.state.org["UIConfig"] = mapOf("leftSidebar" to true)
            login.goOnline()
            login.openApp().also { opened = it }
        }
        if (joinButton == null) {
            home.findViewById<View>(ReaderR.id.library).performClick()
            login.waitFor("the live class's join button") {
                joinButton = home.findViewById<View>(ReaderR.id.happening_now_recycler_view)?.findViewById(ReaderR.id.join_button)
                joinButton?.isShown == true
            }
        }
        while (shadowOf(home).nextStartedActivity != null) Unit
        joinButton!!.performClick()
        login.waitFor("the live class") { shadowOf(home).peekNextStartedActivity() != null }
        val join = shadowOf(home).nextStartedActivity
        assertEquals(ZoomLiveClassActivity::class.java.name, join.component?.className)
        val live = Robolectric.buildActivity(ZoomLiveClassActivity::class.java, join).setup().get()
        val started = listOf(shadowOf(live).nextStartedActivity, shadowOf(live).nextStartedActivity)
        assertTrue(live.isFinishing)
        val prepare = started.single { it.action == ZMBLLaunchingActivity.ACTION_SHOW_PREPARE }
        val launch = started.single { it.action == ZMBLLaunchingActivity.ACTION_LAUNCH_BL_ACTIVITY }
        // The launching screen's spinner animates forever: frames are held while it shows.
        ShadowChoreographer.setPaused(true)
        val launching = Robolectric.buildActivity(ZMBLLaunchingActivity::class.java, prepare).setup()
        launching.newIntent(launch)
        assertTrue(launching.get().isFinishing)
        val meetingIntent = shadowOf(launching.get()).nextStartedActivity
        launching.pause().stop().destroy()
        // Frames stay held on the meeting screen too: its menus are popups, which check their place on screen every
        // frame for as long as they show, and frames that advance the clock themselves never let idle() end.
        assertEquals(ZmMainMeetingActivity::class.java.name, meetingIntent.component?.className)
        return start(meetingIntent)
    }

    private val screens = mutableListOf<org.robolectric.android.controller.ActivityController<ZmMainMeetingActivity>>()

    private fun start(intent: Intent = Intent(app, ZmMainMeetingActivity::class.java)): ZmMainMeetingActivity {
        val screen = Robolectric.buildActivity(ZmMainMeetingActivity::class.java, intent).setup().also { screens += it }
        idle()
        return screen.get()
    }

    private fun windowRoots(): List<View> {
        val wmg = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val field = wmg.javaClass.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        return (field.get(wmg) as List<View>).toList()
    }

    private fun <T> collect(view: View, pick: (View) -> T?, out: MutableList<T>) {
        pick(view)?.let { out += it }
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), pick, out)
    }

    private fun <T> findViews(pick: (View) -> T?): List<T> =
        mutableListOf<T>().also { out -> windowRoots().forEach { collect(it, pick, out) } }

    /** What the Compose roots (the screen's and its menus' popups) show, laid out anew as ComposeProbe does: nothing draws here. */
    private fun nodes(): List<SemanticsNode> = findViews { it as? RootForTest }.onEach {
        val view = it as View
        view.forceLayout()
        view.measure(View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(view.height, View.MeasureSpec.EXACTLY))
        view.layout(view.left, view.top, view.right, view.bottom)
    }.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

    private fun SemanticsNode.labels(): List<String> =
        (config.getOrNull(SemanticsProperties.Text)?.map(AnnotatedString::text) ?: emptyList()) +
            (config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())

    private fun texts(): List<String> = nodes().flatMap { it.labels() }

    private fun click(label: String) {
        val node = nodes().firstOrNull { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null && n.labels().any { it.contains(label) }
        }
        assertNotNull("nothing clickable shows \"$label\" in ${texts()}", node)
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun addTeacher() = ZmMeetingCore.addUser("Teacher", isHost = true, videoOn = true).also { idle() }

    private val toolbar get() = AppConfigProvider.container.featureContainer.toolbarContainer.pageController
    private val layout get() = AppConfigProvider.container.layoutContainer

    @Test
    fun liveSessionOpensMeetingScreenShowingTheSpeaker() {
        val activity = openFromLiveSession()
        assertEquals(IZmMeetingState.Ready, ZmMeetingCore.state.value)
        assertEquals("mtg-kinematics", ZmMeetingCore.meetingNumber)
        assertTrue(activity.showMainContent.value)
        assertTrue(texts().containsAll(listOf("Meeting", "Unmute button", "Chat button", "Leave button")))
        addTeacher()
        assertEquals("tablet_root_speaker", layout.tabletRootPageCtrl.route.value)
    }

    @Test
    fun participantCanOnlyLeave() {
        val activity = openFromLiveSession()
        addTeacher()
        assertFalse(texts().contains("End button"))
        click("Leave button")
        assertTrue(toolbar.uiState.value.itemsEnd.single().menu is us.zoom.component.businessline.meeting.feature.bar.tool.menu.EndMeetingMenu)
        // The role check holds behind the menu too: a participant cannot end the meeting.
        toolbar.endMeeting()
        assertEquals(IZmMeetingState.Ready, ZmMeetingCore.state.value)
        toolbar.leaveMeeting()
        assertEquals(IZmMeetingState.Ended, ZmMeetingCore.state.value)
        assertEquals("left", ZmMeetingCore.endReason)
    }

    @Test
    fun hostEndsMeetingForAll() {
        openFromLiveSession().finish()
        ZmMeetingCore.join("777", "Staff", "Host", asHost = true)
        start()
        assertTrue(texts().contains("End button"))
        toolbar.endMeeting()
        assertEquals(IZmMeetingState.Ended, ZmMeetingCore.state.value)
        assertEquals("ended", ZmMeetingCore.endReason)
    }

    /** The top bar's layout menu (a popup: frames are held) switches the tablet's root page between gallery and speaker. */
    @Test
    fun layoutMenuSwitchesBetweenGalleryAndSpeaker() {
        openFromLiveSession()
        addTeacher()
        click("Layout")
        click("Gallery View")
        assertEquals("tablet_root_gallery", layout.tabletRootPageCtrl.route.value)
        assertEquals(IRootPageLayout.Gallery, AppConfigProvider.container.statusQuerier.getCurrentLayout())
        click("Layout")
        click("Speaker View")
        assertEquals("tablet_root_speaker", layout.tabletRootPageCtrl.route.value)
    }

    @Test
    fun chatAndParticipantsOpenInTheSidePanel() {
        openFromLiveSession()
        val teacher = addTeacher()
        click("Chat button")
        assertEquals("side_chat_route", layout.tabletLayoutCtrl.route.value.rightSidePageRoute())
        val chat = AppConfigProvider.container.featureContainer.chatContainer.pageController
        ZmMeetingCore.receiveChat(teacher, "Welcome to class")
        assertFalse(chat.sendMessage("   "))
        assertTrue(chat.sendMessage("Hello"))
        // The learner joined under the name of the saved user record.
        assertEquals(listOf("Teacher: Welcome to class", "Asha: Hello"), chat.messages.value.map { it.senderName + ": " + it.text })
        idle()
        assertTrue(texts().containsAll(listOf("Teacher: Welcome to class", "Asha: Hello")))
        click("Participants button")
        assertEquals("side_plist_route", layout.tabletLayoutCtrl.route.value.rightSidePageRoute())
        assertTrue(texts().containsAll(listOf("Asha [muted]", "Teacher (host) [muted] [video]")))
        click("Participants button")
        assertEquals("", layout.tabletLayoutCtrl.route.value.rightSidePageRoute())
    }

    @Test
    fun backBeforeTheMeetingIsReadyShowsTheLeavingPanel() {
        val activity = openFromLiveSession()
        ZmMeetingCore.fail()
        idle()
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        val leaving = shadowOf(activity).nextStartedActivity
        assertEquals(ZMBLLeavingActivity.ACTION_SHOW_LEAVING, leaving.action)
        // The leaving panel's spinner animates forever: frames are held while it shows.
        ShadowChoreographer.setPaused(true)
        val panel = Robolectric.buildActivity(ZMBLLeavingActivity::class.java, leaving).setup()
        assertFalse(panel.get().isFinishing)
        panel.newIntent(Intent(app, ZMBLLeavingActivity::class.java).setAction(ZMBLLeavingActivity.ACTION_FINISH))
        assertTrue(panel.get().isFinishing)
        panel.pause().stop().destroy()
        ShadowChoreographer.setPaused(false)
    }

    /** A learner leaves one live class and joins the next: the new meeting screen's tool bar works as the first's did. */
    @Test
    fun aSecondMeetingScreenOpensTheMeetingApps() {
        openFromLiveSession()
        toolbar.leaveMeeting()
        idle()
        screens.single().pause().stop().destroy()
        val second = openFromLiveSession()
        click("Apps")
        assertEquals(ZappAppActivity::class.java.name, shadowOf(second).nextStartedActivity?.component?.className)
    }

    private val scene get() = layout.meetingScenePageCtrl.sceneState.value.let { it.names[it.selectedIndex] }

    /** On a phone the ready meeting shows the scene pager on the speaker; a swipe turns it to the gallery. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun phoneScenePagerSwipesToTheGallery() {
        val activity = openFromLiveSession()
        addTeacher()
        assertEquals(ZmPhoneRootPage.getSceneRoute(), layout.phoneRootPageCtrl.getRouteFlow().value)
        assertEquals(MeetingScenePageController.SCENE_PRIMARY, scene)
        assertFalse(ComposeProbe.texts(activity).contains("Gallery Page"))
        val pager = nodes().first { it.config.getOrNull(SemanticsActions.PageRight) != null }
        pager.config[SemanticsActions.PageRight].action!!.invoke()
        idle()
        assertEquals(MeetingScenePageController.SCENE_GALLERY, scene)
        assertTrue(ComposeProbe.texts(activity).contains("Gallery Page"))
    }

    /** On a phone the scene before the speaker is safe driving: one tap there unmutes me. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun phoneDriverSceneUnmutesWithOneTap() {
        val activity = openFromLiveSession()
        layout.meetingScenePageCtrl.onPreviousScene()
        idle()
        ComposeProbe.texts(activity)
        val speak = activity.findViewById<TextView>(R.id.zm_driver_speak_zus)
        assertEquals("Tap to speak", speak.text.toString())
        speak.performClick()
        idle()
        assertTrue(ZmMeetingCore.myself()!!.audioOn)
        assertEquals("Mute", speak.text.toString())
    }

    private val me get() = ZmMeetingCore.myself()!!

    private fun type(tag: String, text: String) {
        val field = nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    /** On a phone the top bar and tool bar sit over the scenes: mute, video, chat and participants work there. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun phoneMeetingMutesStartsVideoChatsAndListsParticipants() {
        openFromLiveSession()
        addTeacher()
        click("Unmute button")
        assertTrue(me.audioOn)
        click("Mute button")
        assertFalse(me.audioOn)
        click("Start Video button")
        assertTrue(me.videoOn)
        click("Chat button")
        assertEquals(ZmPhoneLayout.CHAT_ROUTE, layout.phoneLayoutCtrl.route.value)
        type("zm_chat_input", "Hello")
        click("Send")
        assertEquals(listOf("Asha: Hello"), ZmMeetingCore.messages.value.map { it.senderName + ": " + it.text })
        click("Participants button")
        assertEquals(ZmPhoneLayout.PLIST_ROUTE, layout.phoneLayoutCtrl.route.value)
        assertTrue(texts().toString(), texts().containsAll(listOf("Asha [muted] [video]", "Teacher (host) [muted] [video]")))
    }

    /** On a phone the reactions, layout and leave menus work: the core hears the reaction and the hand, the layout menu turns the pager to the gallery of all three, leave ends the learner's part. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun phoneMeetingReactsRaisesHandSwitchesLayoutAndLeaves() {
        val activity = openFromLiveSession()
        addTeacher()
        ZmMeetingCore.addUser("Ravi").also { idle() }
        click("Reactions button")
        click("Thumbs up button")
        assertEquals("thumbup", me.reaction)
        click("Reactions button")
        click("Raise Hand button")
        assertTrue(me.handRaised)
        click("Layout")
        click("Gallery View")
        assertEquals(MeetingScenePageController.SCENE_GALLERY, scene)
        // The gallery scene shows a tile for each of the three participants.
        val tiles = findViews { (it as? TextView)?.takeIf { v -> v.isShown }?.text?.toString() }
        assertTrue(tiles.toString(), listOf("Asha", "Teacher", "Ravi").all { n -> tiles.any { it.startsWith("$n [") } })
        click("Leave button")
        click("Leave Meeting")
        assertEquals(IZmMeetingState.Ended, ZmMeetingCore.state.value)
        assertEquals("left", ZmMeetingCore.endReason)
        assertTrue(activity.isFinishing)
    }
}
