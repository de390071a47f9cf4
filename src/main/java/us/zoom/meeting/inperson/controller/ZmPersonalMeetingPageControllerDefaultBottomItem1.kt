/*
 * Wraps a controller as a zero-argument callback; each invocation calls onDoneClicked.
 */
package us.zoom.meeting.inperson.controller

internal class ZmPersonalMeetingPageControllerDefaultBottomItem1(
    private val controller: ZmPersonalMeetingPageController,
) : () -> Unit {
    override operator fun invoke() {
        controller.onDoneClicked()
    }
}
