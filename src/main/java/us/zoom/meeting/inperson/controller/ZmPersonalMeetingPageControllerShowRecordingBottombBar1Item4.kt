/*
 * Wraps a controller as a zero-argument callback that calls onStopRecordingClick on every
 * invocation.
 */
package us.zoom.meeting.inperson.controller

internal class ZmPersonalMeetingPageControllerShowRecordingBottombBar1Item4(
    private val controller: ZmPersonalMeetingPageController,
) : () -> Unit {
    override operator fun invoke() {
        controller.onStopRecordingClick()
    }
}
