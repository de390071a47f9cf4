/*
 * Click handler of the clear icon; it sets the topic state to an empty string through setString.
 */
package us.zoom.meeting.inperson.page

import androidx.compose.runtime.MutableState

internal class ZmPersonalMeetingPageShowEditMeetingTopicDlg2411(private val name: MutableState<String>) :
    Function0<Unit> {
    override fun invoke() {
        ZmPersonalMeetingPage.setString(name, "")
    }
}
