/*
 * Wraps a controller as a zero-argument callback that calls onPauseRecordingClick on every
 * invocation.
 */
package us.zoom.meeting.inperson.controller

internal class ZmPersonalMeetingPageControllerShowRecordingBottombBar1Item2(
    private val controller: ZmPersonalMeetingPageController,
) : () -> Unit {
    override operator fun invoke() {
        controller.onPauseRecordingClick()
    }
}
