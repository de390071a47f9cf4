/*
 * Shows the join-failure alert on the meeting's alert page. Any response takes the dialog off that
 * page and then asks the controller to leave the meeting.
 */
package us.zoom.component.businessline.meeting.business.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import us.zoom.component.businessline.meeting.layout.common.controller.ZmMeetingAlertPageController
import us.zoom.prism.compose.widgets.dialog.ZMAlertDialog
import us.zoom.prism.compose.widgets.dialog.ZMAlertDialogVariations
import us.zoom.proguard.DialogParam
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingDialog
import us.zoom.videomeetings.R

/**
 * Tells the user the meeting could not be joined. OK (or dismissing) closes the dialog and leaves
 * the meeting.
 */
class JoinMeetingFailedDialog(
    private val controller: ZmMeetingAlertPageController,
    private val param: DialogParam
) : MeetingDialog {

    @Composable
    override fun MainPage() {
        // Confirm and dismiss share one handler, so tapping OK and closing the dialog any other
        // way both end in leaving.
        ZMAlertDialog(
            variation = ZMAlertDialogVariations.Default,
            message = stringResource(id = R.string.zm_msg_join_meeting_failed),
            confirmText = stringResource(id = R.string.zm_btn_ok),
            onConfirm = { onLeave() },
            onDismiss = { onLeave() },
        )
    }

    private fun onLeave() {
        Logger2.e(TAG, "onLeave called")
        // Removal comes first, so the dialog is off the alert page before the leave request is
        // made.
        controller.removeDialog(this)
        controller.requestLeaveMeeting()
    }

    companion object {
        private const val TAG = "JoinMeetingFailedDialog"
    }
}
