/*
 * Confirm callback that updates the meeting topic with the entered text, if there is any, and then
 * closes the dialog.
 */
package us.zoom.meeting.inperson.page

import androidx.compose.runtime.MutableState

internal class ZmPersonalMeetingPageShowEditMeetingTopicDlg41(
    private val page: ZmPersonalMeetingPage,
    private val name: MutableState<String>
) :
    Function0<Unit> {
    override fun invoke() {
        // Blank input is not sent, so the previous topic stays; after the clear icon is tapped,
        // confirm only closes the dialog.
        if (ZmPersonalMeetingPage.unwrapString(name).length > 0) {
            page.controller.updateMeetingTopic(name.value)
        }
        page.controller.dismissEditMeetingTopicDlg()
    }

}
