/*
 * Wraps a controller as a zero-argument callback that calls onStartRecordingClick on every
 * invocation.
 */
package us.zoom.meeting.inperson.controller

internal class ZmPersonalMeetingPageControllerShowRecordingBottombBar1Item1(
    private val controller: ZmPersonalMeetingPageController,
) : () -> Unit {
    override operator fun invoke() {
        controller.onStartRecordingClick()
    }
}
