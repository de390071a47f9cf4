/*
 * Wraps a controller as a zero-argument callback that calls onMiniBottomBarClicked on every
 * invocation.
 */
package us.zoom.meeting.inperson.controller

internal class ZmPersonalMeetingPageControllerShowMiniBottomBar1(
    private val controller: ZmPersonalMeetingPageController,
) : () -> Unit {
    override operator fun invoke() {
        controller.onMiniBottomBarClicked()
    }
}
