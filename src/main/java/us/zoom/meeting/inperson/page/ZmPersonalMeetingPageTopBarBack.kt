/*
 * Callback that passes each call to the page's back handler.
 */
package us.zoom.meeting.inperson.page

internal class ZmPersonalMeetingPageTopBarBack(private val receiver: ZmPersonalMeetingPage) : Function0<Unit> {
    override fun invoke() {
        this.receiver.onBack()
    }
}
