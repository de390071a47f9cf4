/*
 * Renders the page's menu content as a single item with the edit-meeting title and the shared
 * icon; clicking it asks the page controller to edit the meeting topic.
 */
package us.zoom.meeting.inperson.page

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import us.zoom.prism.compose.widgets.menu.ZMMenuItem
import us.zoom.meeting.inperson.page.ComposableSingletons.ZmPersonalMeetingPageLambdas.iconLambda
import us.zoom.videomeetings.R

internal class ZmPersonalMeetingPageMainPageMenuContent(private val page: ZmPersonalMeetingPage) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        ZMMenuItem(text = stringResource(R.string.zm_f2f_meeting_edit_title_801548), onClick = { this.page.controller.editMeetingTopic() }, leadingIcon = iconLambda)
    }
}
