/*
 * Callback that passes each call to the page's onMore handler.
 */
package us.zoom.meeting.inperson.page

internal class ZmPersonalMeetingPageTopBarMore(private val receiver: ZmPersonalMeetingPage) : Function0<Unit> {
    override fun invoke() {
        this.receiver.onMore()
    }
}
