/*
 * Shows a floating top bar across the full width of the meeting screen, with content taken from
 * the controller's UI state. The page also closes itself when the controller sends a close event.
 * MainPage runs the base page's content first and then draws the bar. Each new state redraws the
 * title, subtitle and left and right elements, and taps on the bar go back to the controller.
 */
package us.zoom.component.businessline.meeting.feature.bar.top.page

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import us.zoom.component.businessline.meeting.feature.bar.top.controller.ZmTopbarPageController
import us.zoom.component.businessline.meeting.feature.bar.top.ui.FloatingTopBar
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.ClosePageParam
import us.zoom.proguard.PageHost
import us.zoom.proguard.TopbarUiEvent

class ZmTopbarPage(
    private val controller: ZmTopbarPageController,
    private val host: PageHost,
    private val parentPage: ZmAbsComposePage?
) : ZmAbsComposePage(controller, host, parentPage) {

    companion object {
        private const val TAG = "ZmTopbarPage"
    }

    @Composable
    override fun MainPage() {
        super.MainPage()
        // The state is collected with lifecycle awareness, so collection pauses while the page is
        // in the background and picks up the latest state when it resumes.
        val viewState by controller.uiState.collectAsStateWithLifecycle()
        FloatingTopBar(
            Modifier.fillMaxWidth(),
            viewState.title,
            viewState.subtitle,
            { controller.onTopbarClick() },
            viewState.leftElements,
            viewState.rightElements
        )

        // Close the page once the controller emits a close event
        LaunchedEffect(true) {
            // The effect's key never changes, so one collector starts when MainPage enters
            // composition and is cancelled when it leaves; recompositions do not start another.
            controller.uiEvent.collect {
                // Any other event type is ignored here.
                if (it is TopbarUiEvent.Close) {
                    host.requestClosePage(ClosePageParam(stopVisible = true))
                }
            }
        }
    }
}
