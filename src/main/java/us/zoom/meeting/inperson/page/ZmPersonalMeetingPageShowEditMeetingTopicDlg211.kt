package us.zoom.meeting.inperson.page

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.platform.SoftwareKeyboardController

// Hides the soft keyboard when the keyboard action is triggered.
internal class ZmPersonalMeetingPageShowEditMeetingTopicDlg211(private val keyboardController: SoftwareKeyboardController?) :
    Function1<KeyboardActionScope, Unit> {
    /**
     * With a null controller the Done action does nothing and the keyboard stays open.
     */
    override fun invoke(it: KeyboardActionScope) {
        keyboardController?.hide()
    }
}
