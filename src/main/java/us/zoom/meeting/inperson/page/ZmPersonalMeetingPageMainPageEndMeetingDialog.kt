/*
 * While the given state flag is true and the page has an attached activity, shows a
 * non-cancellable end-meeting confirmation dialog; the positive button ends the meeting through
 * the page controller and the negative button cancels the end request.
 */
package us.zoom.meeting.inperson.page

import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentActivity
import us.zoom.proguard.ZMAlertDialog as ZmAlertDialog
import us.zoom.videomeetings.R

internal fun showEndMeetingDialogIfNeeded(page: ZmPersonalMeetingPage, showEndMeetingDialog: MutableState<Boolean>) {
        if (showEndMeetingDialog.value) {
            val activity: FragmentActivity? = page.attachedHost.attachedActivity
            // When no activity is attached, the call does nothing.
            if (activity != null) {
                ((((((ZmAlertDialog.Builder(activity).setTitle(R.string.zm_text_f2f_end_meeting_dlg_title_801548)).setMessage(R.string.zm_text_f2f_end_meeting_dlg_msg_801548)).setCancelable(false)).setCanceledOnTouchOutside(false)).setPositiveButton(R.string.zm_btn_end_meeting, { di, i ->
                    page.controller.endMeeting()
                })).setNegativeButton(R.string.zm_btn_cancel, { di, i ->
                    page.controller.cancelEndMeeting()
                })).create().show()
            }
        }
    }
