/*
 * Draws a full-screen overlay that shows a status tip pinned to the top center while the
 * controller's tip state holds a string resource. The base page's MainPage runs first, then the
 * Box. The tip state is read as lifecycle-aware Compose state, so each new emission recomposes the
 * overlay, and a null resource id removes the tip.
 */
package us.zoom.component.businessline.meeting.layout.common.page

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import us.zoom.component.businessline.meeting.layout.common.ui.MeetingStatusTip
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.PageHost
import us.zoom.proguard.MeetingTipController

class ZmMeetingTipPage(
    private val controller: MeetingTipController,
    private val host: PageHost,
    private val parent: ZmAbsComposePage?
) : ZmAbsComposePage(controller, host, parent) {

    companion object {
        private const val TAG = "ZmMeetingTipPage"
    }

    @Composable
    override fun MainPage() {
        super.MainPage()

        // fillMaxSize gives the tip the whole page to align against, so TopCenter means the top of
        // the page, not of a wrapped box.
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // Collection pauses while the lifecycle is below STARTED, so the tip only follows
            // emissions while the page is visible.
            val uiState by controller.tipUiState.collectAsStateWithLifecycle()

            // Only show the tip when the state carries a string resource
            uiState.tipResId?.let { resId ->
                MeetingStatusTip(
                    Modifier.fillMaxWidth().align(Alignment.TopCenter),
                    resId
                )
            }
        }
    }
}
