/*
 * Wraps a controller as a three-argument callback that passes the index, old name and new name to
 * onRenameClicked.
 */
package us.zoom.meeting.inperson.controller

internal class ZmPersonalMeetingPageControllerUpdateDefaultSpeakerItem1(
    private val controller: ZmPersonalMeetingPageController,
) : (Int, String, String) -> Unit {
    override operator fun invoke(index: Int, oldName: String, newName: String) {
        controller.onRenameClicked(index, oldName, newName)
    }
}
