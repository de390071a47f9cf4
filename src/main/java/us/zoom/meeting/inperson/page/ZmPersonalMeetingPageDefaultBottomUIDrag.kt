/*
 * Zero-argument callback that passes each call to the page's default bottom-bar drag handler.
 */
package us.zoom.meeting.inperson.page

internal class ZmPersonalMeetingPageDefaultBottomUIDrag(private val receiver: ZmPersonalMeetingPage) : Function0<Unit> {
    override fun invoke() {
        this.receiver.onDefaultBottomBarDrag()
    }
}
