/*
 * Draws a 20 dp clear icon, tinted with the theme's icon colour, as the field's trailing icon.
 * Tapping it empties the topic text through Dlg2411.
 */
package us.zoom.meeting.inperson.page

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import us.zoom.proguard.PrismTheme
import us.zoom.proguard.SheetIcons
import us.zoom.videomeetings.R

internal class ZmPersonalMeetingPageShowEditMeetingTopicDlg24(private val name: MutableState<String>) {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = SheetIcons.Clear.imageVector,
            contentDescription = stringResource(R.string.zm_accessibility_clear_105990),
            modifier = Modifier.size(20.dp).clickable(onClick = remember(name) {
                // Remembered per state object, so recompositions reuse one click handler; the
                // icon's localized content description labels it for screen readers.
                ZmPersonalMeetingPageShowEditMeetingTopicDlg2411(name)
            }),
            tint = PrismTheme.colors.iconColor
        )
    }
}
