/*
 * Builds the single-line text field of the edit-meeting-topic dialog, bound to the shared name
 * state. Each edit goes into name through the Dlg221 callback. The placeholder and the clear icon
 * read and reset that same state. The Done key only hides the soft keyboard and does not commit
 * the topic.
 */
package us.zoom.meeting.inperson.page

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import us.zoom.proguard.PrismTheme

/**
 * Holds a keyboard controller, which may be null, and the topic text state that the callbacks
 * below read and write.
 */
internal class EditTopicDlgComposeFun(
    private val keyboardController: SoftwareKeyboardController?,
    private val name: MutableState<String>
) {
    @Composable
    operator fun invoke() {
        // The container colour is the same when focused, unfocused and disabled, and both
        // indicator lines are transparent, so the field looks the same with or without focus.
        TextField(
            value = ZmPersonalMeetingPage.unwrapString(name),
            modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
            colors = TextFieldDefaults.colors(
                focusedContainerColor = PrismTheme.colors.containerColor,
                unfocusedContainerColor = PrismTheme.colors.containerColor,
                disabledContainerColor = PrismTheme.colors.containerColor,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent
            ),
            shape = RoundedCornerShape(10.dp),
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = remember(keyboardController) {
                    // Remembered per keyboard controller, so recompositions reuse one callback
                    // until the controller changes; with a null controller, Done does nothing.
                    ZmPersonalMeetingPageShowEditMeetingTopicDlg211(keyboardController)
                }
            ),
            onValueChange = remember(name) {
                // Remembered per state object; each edit passes to setString on the same name
                // state that supplies value, so the field shows what this writes.
                ZmPersonalMeetingPageShowEditMeetingTopicDlg221(name)
            },
            placeholder = {
                ZmPersonalMeetingPageShowEditMeetingTopicDlg23(name)()
            },
            trailingIcon = {
                ZmPersonalMeetingPageShowEditMeetingTopicDlg24(name)()
            },
            singleLine = true
        )
    }

}
