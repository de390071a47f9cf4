/*
 * Wraps a controller as a zero-argument callback; each invocation calls onPauseClicked.
 */
package us.zoom.meeting.inperson.controller

internal class ZmPersonalMeetingPageControllerGetLeftItem1(
    private val controller: ZmPersonalMeetingPageController,
) : () -> Unit {
    override operator fun invoke() {
        controller.onPauseClicked()
    }
}
