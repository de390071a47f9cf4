package us.zoom.component.businessline.meeting.layout.common.controller

import android.app.Application
import android.os.Looper
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import us.zoom.component.businessline.meeting.business.dialog.JoinMeetingFailedDialog
import us.zoom.component.businessline.meeting.business.dialog.RequestNamePwdDialog
import us.zoom.component.businessline.meeting.events.ZmMeetingDialogEvent
import us.zoom.component.businessline.meeting.events.ZmMeetingDialogEvent.Action
import us.zoom.component.businessline.meeting.events.ZmMeetingEventBus
import us.zoom.proguard.ConfStatusHelper
import us.zoom.proguard.DialogParam
import us.zoom.proguard.DialogRequest
import us.zoom.proguard.MeetingLeaveHelper
import us.zoom.proguard.MeetingSdkImpl

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZmMeetingAlertPageControllerTest {

    private val bus = ZmMeetingEventBus()
    private val controller = ZmMeetingAlertPageController(MeetingSdkImpl(), bus, RuntimeEnvironment.getApplication())
    private val scope = MainScope()

    private val passcodeRequest = object : DialogRequest {
        override fun needPasscode() = true
        override fun needName() = false
        override fun getDefaultName() = "Ann"
        override fun isPasscodeFocused() = false
    }

    private fun send(event: ZmMeetingDialogEvent) {
        bus.emitDialogEventInScope(scope, event)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun dialogEventsShowUpdateAndDismissDialogs() {
        controller.prepare()
        shadowOf(Looper.getMainLooper()).idle()

        send(ZmMeetingDialogEvent.ParamDialogEvent(Action.SHOW, passcodeRequest))
        send(ZmMeetingDialogEvent.ParamDialogEvent(Action.SHOW, passcodeRequest))
        assertEquals(1, controller.state.value.dialogs.size)
        assertTrue(controller.state.value.dialog is RequestNamePwdDialog)

        send(ZmMeetingDialogEvent.ActionDialogEvent(Action.SHOW, object : DialogParam {}))
        assertTrue(controller.state.value.dialog is JoinMeetingFailedDialog)

        send(ZmMeetingDialogEvent.ParamDialogEvent(Action.DISMISS, passcodeRequest))
        assertEquals(1, controller.state.value.dialogs.size)

        send(ZmMeetingDialogEvent.DismissDialogEvent)
        assertNull(controller.state.value.dialog)
    }

    @Test
    fun leavingEndsTheMeeting() {
        ConfStatusHelper.getInstance().setInConf(true)
        val before = MeetingLeaveHelper.instance.leaveRequests
        controller.requestLeaveMeeting()
        assertEquals(before + 1, MeetingLeaveHelper.instance.leaveRequests)
        assertFalse(ConfStatusHelper.getInstance().isInConf())
    }
}
