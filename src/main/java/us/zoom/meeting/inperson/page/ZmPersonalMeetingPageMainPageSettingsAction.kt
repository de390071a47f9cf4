/*
 * Callback that asks the page controller to open meeting settings on each call.
 */
package us.zoom.meeting.inperson.page

internal class ZmPersonalMeetingPageMainPageSettingsAction(private val page: ZmPersonalMeetingPage) : Function0<Unit> {
    override fun invoke() {
        this.page.controller.openMeetingSettings()
    }
}
