/*
 * Renders the page body as a list of the given messages, using the caller's list state and
 * coroutine scope, and forwards clicks on content to the page's onContentClicked handler.
 */
package us.zoom.meeting.inperson.page

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import us.zoom.meeting.inperson.ui.ContentList
import us.zoom.proguard.ZmLttMessage

internal class ZmPersonalMeetingPageCustomerScaffoldContent(
    private val messages: List<ZmLttMessage>,
    private val listState: LazyListState,
    private val coroutineScope: CoroutineScope,
    private val page: ZmPersonalMeetingPage,
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // The inner padding passed in becomes the list's modifier, so the list is inset by that
        // padding.
        ContentList(
            Modifier.padding(innerPadding),
            messages,
            listState,
            coroutineScope,
            page::onContentClicked,
        )
    }
}
