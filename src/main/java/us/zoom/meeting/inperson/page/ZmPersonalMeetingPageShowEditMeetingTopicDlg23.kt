/*
 * Draws the text field's placeholder from the same topic state the field edits, read through
 * unwrapString.
 */
package us.zoom.meeting.inperson.page

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class ZmPersonalMeetingPageShowEditMeetingTopicDlg23(private val name: MutableState<String>) {
    @Composable
    operator fun invoke() {
        Text(text = ZmPersonalMeetingPage.unwrapString(name))
    }
}
