/*
 * Cancel callback that closes the edit-topic dialog through the page controller, saving nothing.
 */
package us.zoom.meeting.inperson.page

internal class ZmPersonalMeetingPageShowEditMeetingTopicDlg31(private val page: ZmPersonalMeetingPage) :
    Function0<Unit> {
    override fun invoke() {
        page.controller.dismissEditMeetingTopicDlg()
    }

}
