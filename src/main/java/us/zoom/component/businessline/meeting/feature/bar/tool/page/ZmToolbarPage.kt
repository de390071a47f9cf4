package us.zoom.component.businessline.meeting.feature.bar.tool.page

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import us.zoom.component.businessline.meeting.feature.bar.tool.controller.ZmToolbarPageController
import us.zoom.component.businessline.meeting.feature.bar.tool.ui.FloatingToolbar
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.PageHost

/** The meeting tool bar; a leave or end closes the meeting screen through its host. */
class ZmToolbarPage(
    private val controller: ZmToolbarPageController,
    private val host: PageHost,
    private val parentPage: ZmAbsComposePage?,
) : ZmAbsComposePage(controller, host, parentPage) {

    @Composable
    override fun MainPage() {
        super.MainPage()
        val state by controller.uiState.collectAsStateWithLifecycle()
        FloatingToolbar(
            itemsStart = state.itemsStart,
            itemsMiddle = state.itemsMiddle,
            itemsEnd = state.itemsEnd,
        )
        LaunchedEffect(true) {
            controller.uiEvent.collect { host.requestClosePage(it) }
        }
    }
}
