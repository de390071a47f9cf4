/*
 * Wraps a controller as a zero-argument callback that calls onResumeRecordingClick on every
 * invocation.
 */
package us.zoom.meeting.inperson.controller

internal class ZmPersonalMeetingPageControllerShowRecordingBottombBar1Item3(
    private val controller: ZmPersonalMeetingPageController,
) : () -> Unit {
    override operator fun invoke() {
        controller.onResumeRecordingClick()
    }
}
