/*
 * Singleton callback that does nothing when invoked and returns Unit.
 */
package us.zoom.meeting.inperson.page

internal object ZmPersonalMeetingPageShowEditMeetingTopicDlg5 : Function0<Unit> {
    override fun invoke() {
    }

}
