/*
 * Tests the alert controller in two ways. The first drives it directly from the event bus and
 * checks the dialog list that show and dismiss events maintain, and which dialog is current. The
 * second drives the running meeting screen: a passcode alert is shown, and its Cancel must end the
 * meeting, leave the conference state, finish the screen and start the leaving screen with
 * ACTION_SHOW_LEAVING. Dialogs are found through merged Compose semantics, so a button's label and
 * its click action sit on the same node.
 */
package us.zoom.component.businessline.meeting.layout.common.controller

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import us.zoom.component.businessline.meeting.ZmMainMeetingActivity
import us.zoom.component.businessline.meeting.api.enums.IZmMeetingState
import us.zoom.component.businessline.meeting.business.dialog.JoinMeetingFailedDialog
import us.zoom.component.clientbase.uicore.activity.ZMBLLeavingActivity
import us.zoom.component.businessline.meeting.business.dialog.RequestNamePwdDialog
import us.zoom.component.businessline.meeting.events.ZmMeetingDialogEvent
import us.zoom.component.businessline.meeting.events.ZmMeetingDialogEvent.Action
import us.zoom.component.businessline.meeting.events.ZmMeetingEventBus
import us.zoom.proguard.AppConfigProvider
import us.zoom.proguard.ConfStatusHelper
import us.zoom.proguard.DialogParam
import us.zoom.proguard.DialogRequest
import us.zoom.proguard.MeetingSdkImpl
import us.zoom.proguard.ZmMeetingCore
import us.zoom.util.AndroidContext

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZmMeetingAlertPageControllerTest {

    /**
     * JUnit creates a new instance for each test method, so each test starts with its own bus,
     * controller and scope.
     */
    private val bus = ZmMeetingEventBus()
    private val controller = ZmMeetingAlertPageController(MeetingSdkImpl(), bus, RuntimeEnvironment.getApplication())
    private val scope = MainScope()

    /**
     * A single request object is reused, so the second show and the later dismiss both refer to
     * the very same request.
     */
    private val passcodeRequest = object : DialogRequest {
        override fun needPasscode() = true
        override fun needName() = false
        override fun getDefaultName() = "Ann"
        override fun isPasscodeFocused() = false
    }

    /**
     * Emits on the main scope and then idles the main looper, so the controller has handled the
     * event before the caller asserts on its state.
     */
    private fun send(event: ZmMeetingDialogEvent) {
        bus.emitDialogEventInScope(scope, event)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun dialogEventsShowUpdateAndDismissDialogs() {
        controller.prepare()
        shadowOf(Looper.getMainLooper()).idle()

        send(ZmMeetingDialogEvent.ParamDialogEvent(Action.SHOW, passcodeRequest))
        // Showing the same request a second time must not add a second dialog.
        send(ZmMeetingDialogEvent.ParamDialogEvent(Action.SHOW, passcodeRequest))
        assertEquals(1, controller.state.value.dialogs.size)
        assertTrue(controller.state.value.dialog is RequestNamePwdDialog)

        // A different dialog shown later becomes the current one, so dialog tracks the latest
        // dialog shown.
        send(ZmMeetingDialogEvent.ActionDialogEvent(Action.SHOW, object : DialogParam {}))
        assertTrue(controller.state.value.dialog is JoinMeetingFailedDialog)

        // Dismissing by request removes only the passcode dialog, which leaves the failed-join
        // dialog as the single remaining entry.
        send(ZmMeetingDialogEvent.ParamDialogEvent(Action.DISMISS, passcodeRequest))
        assertEquals(1, controller.state.value.dialogs.size)

        // The argument-free dismiss event removes the last remaining dialog, so no dialog is left.
        send(ZmMeetingDialogEvent.DismissDialogEvent)
        assertNull(controller.state.value.dialog)
    }

    /** The meeting core asks for the passcode of a running meeting; the alert's Cancel leaves as the toolbar's leave does. */
    @Test
    fun thePasscodeAlertsCancelLeavesTheMeetingAndItsScreen() {
        AndroidContext.initialize(RuntimeEnvironment.getApplication())
        ZmMeetingCore.reset()
        AppConfigProvider.release()
        ZmMeetingCore.join("8812345", "Physics live", "Me", asHost = false)
        val meeting = Robolectric.buildActivity(ZmMainMeetingActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The event is emitted on the application container's bus and main scope, the ones the
        // running meeting screen's controller is expected to listen to.
        AppConfigProvider.container.eventBus.emitDialogEventInScope(AppConfigProvider.getMainScope(),
            ZmMeetingDialogEvent.ParamDialogEvent(Action.SHOW, passcodeRequest))
        shadowOf(Looper.getMainLooper()).idle()

        // The first merged node that is clickable and contains "Cancel" in its text is taken as
        // the Cancel button.
        val cancel = nodes(ShadowDialog.getLatestDialog().window!!.decorView)
            .first { it.config.getOrNull(SemanticsActions.OnClick) != null && texts(it).contains("Cancel") }
        cancel.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(IZmMeetingState.Ended, ZmMeetingCore.state.value)
        assertFalse(ConfStatusHelper.getInstance().isInConf())
        assertTrue(meeting.isFinishing)
        // Besides finishing, the screen must start an activity whose action is
        // ZMBLLeavingActivity.ACTION_SHOW_LEAVING.
        assertEquals(ZMBLLeavingActivity.ACTION_SHOW_LEAVING, shadowOf(meeting).nextStartedActivity.action)
    }

    /**
     * Unlike the unmerged walks in the other tests, this collects merged nodes, so the text of a
     * button's children is folded into the clickable node.
     */
    private fun nodes(root: View): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(v: View) {
            if (v is ViewRootForTest) out += v.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /**
     * Returns an empty list for a node without a Text property, so callers can check contains
     * without a null test.
     */
    private fun texts(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
}
