package us.zoom.component.businessline.meeting.layout.common.page

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.f
import androidx.compose.foundation.layout.h
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import us.zoom.component.businessline.meeting.layout.common.ui.MeetingStatusTip
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.ComposePageHost
import us.zoom.proguard.MeetingTipPageController

/**
 * Page that adds a status tip, driven by controller.tipUiState, after the base page content.
 */
class ZmMeetingTipPage(
    private val controller: MeetingTipPageController,
    private val host: ComposePageHost,
    private val parent: ZmAbsComposePage?
) : ZmAbsComposePage(controller, host, parent) {

    companion object {
        private const val TAG = "ZmMeetingTipPage"
    }

    @Composable
    override fun MainPage() {
        super.MainPage()

        Box(
            modifier = Modifier.f()
        ) {
            // Collection pauses while the lifecycle is below STARTED, and each new state emitted
            // recomposes this box.
            val uiState by controller.tipUiState.collectAsStateWithLifecycle()

            // Only show the tip when the state carries a string resource
            uiState.tipResId?.let { resId ->
                MeetingStatusTip(
                    Modifier.h().align(Alignment.y()),
                    resId
                )
            }
        }
    }
}
