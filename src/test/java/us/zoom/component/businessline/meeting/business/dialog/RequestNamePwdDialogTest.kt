/*
 * Drives the passcode dialog end to end under Robolectric. A show event carrying a request that
 * needs only a passcode goes through the event bus to the alert controller, and the dialog the
 * controller exposes is composed inside an activity. The test then types into the field and
 * presses OK through Compose semantics actions, as accessibility services do. It finally checks
 * what ConfJoinHelper recorded as submitted and that the controller's dialog state is empty. Two
 * helpers support this: one advances the main looper, and one flattens the semantics trees found
 * under a window's views.
 */
package us.zoom.component.businessline.meeting.business.dialog

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import us.zoom.component.businessline.meeting.events.ZmMeetingDialogEvent
import us.zoom.component.businessline.meeting.events.ZmMeetingEventBus
import us.zoom.component.businessline.meeting.layout.common.controller.ZmMeetingAlertPageController
import us.zoom.prism.compose.theme.ZMPrismTheme
import us.zoom.proguard.ConfJoinHelper
import us.zoom.proguard.DialogRequest
import us.zoom.proguard.MeetingSdkImpl
import us.zoom.util.AndroidContext
import us.zoom.proguard.AppContextProvider

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RequestNamePwdDialogTest {

    /**
     * Advances the main looper clock by 50 ms and runs every task that falls due in that window,
     * so that posted coroutine work and recomposition complete before the next step.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))

    /**
     * Walks the view tree depth first and appends the whole unmerged semantics tree of each
     * Compose root it finds. Because the trees are unmerged, a button's label can sit on a child
     * node instead of on the clickable node itself.
     */
    private fun nodes(root: View): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walkNode(n: SemanticsNode) { out += n; n.children.forEach { walkNode(it) } }
        fun walkView(v: View) {
            if (v is ViewRootForTest) walkNode(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walkView(v.getChildAt(i))
        }
        walkView(root)
        return out
    }

    /**
     * Joins all Text values of a node with the default ", " separator. The result is null when the
     * node has no Text property, so it never equals a label.
     */
    private fun text(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    @Test
    fun passcodeIsSubmittedOnOk() {
        AndroidContext.initialize(RuntimeEnvironment.getApplication())
        val bus = ZmMeetingEventBus()
        val controller = ZmMeetingAlertPageController(MeetingSdkImpl(), bus, RuntimeEnvironment.getApplication())
        // The looper is idled after prepare so that whatever prepare starts on the main thread
        // runs before the show event below is emitted.
        controller.prepare()
        idle()
        // The request needs no name, so the name expected in the submission can only come from
        // getDefaultName, which is "Ann".
        val request = object : DialogRequest {
            override fun needPasscode() = true
            override fun needName() = false
            override fun getDefaultName() = "Ann"
            override fun isPasscodeFocused() = false
        }
        bus.emitDialogEventInScope(MainScope(), ZmMeetingDialogEvent.ParamDialogEvent(ZmMeetingDialogEvent.Action.SHOW, request))
        idle()
        // The !! fails the test right here if the show event produced no dialog.
        val dialog = controller.state.value.dialog!!

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ZMPrismTheme { dialog.MainPage() } }
        idle()

        // The test reads the window of the latest platform Dialog, so it expects MainPage to open
        // a real Dialog rather than draw into the activity's own view tree.
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        val all = nodes(root)
        assertTrue(all.any { text(it) == "Enter the meeting passcode" })
        // The first node with a SetText action is taken to be the passcode field. Invoking that
        // action stands in for typing "123456".
        val field = all.first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("123456"))
        idle()

        // The "OK" text may sit on the clickable node or on one of its children. When the matched
        // node has no OnClick action, its parent is used instead.
        val ok = nodes(root).first { text(it) == "OK" || it.children.any { c -> text(c) == "OK" } }
            .let { n -> if (n.config.getOrNull(SemanticsActions.OnClick) != null) n else n.parent!! }
        ok.config[SemanticsActions.OnClick].action!!.invoke()
        idle()

        // The !! fails the test if pressing OK recorded no submission.
        val sent = ConfJoinHelper.from(AppContextProvider).lastSubmission!!
        assertEquals("123456", sent.passcode)
        assertEquals("Ann", sent.name)
        assertNull(controller.state.value.dialog)
    }
}
