/*
 * Callback for text-field edits that hands each new string to ZmPersonalMeetingPage.setString with
 * the topic state.
 */
package us.zoom.meeting.inperson.page

import androidx.compose.runtime.MutableState

internal class ZmPersonalMeetingPageShowEditMeetingTopicDlg221(private val name: MutableState<String>) :
    Function1<String, Unit> {
    override fun invoke(it: String) {
        ZmPersonalMeetingPage.setString(name, it)
    }
}
