/*
 * Shows the meeting alert page. It draws the controller's current dialog, if there is one, and
 * turns the controller's alert events into close requests to the host. The state is collected with
 * lifecycle awareness, so the dialog is redrawn whenever the controller's state changes.
 */
package us.zoom.component.businessline.meeting.layout.common.page

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import us.zoom.component.businessline.meeting.layout.common.controller.ZmMeetingAlertPageController
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.AlertEvent
import us.zoom.proguard.ClosePageRequest
import us.zoom.proguard.PageHost

class ZmMeetingAlertPage(
    private val controller: ZmMeetingAlertPageController,
    private val host: PageHost,
    private val parentPage: ZmAbsComposePage?,
) : ZmAbsComposePage(controller, host, parentPage) {

    companion object {
        private const val TAG = "ZmMeetingAlertPage"
    }

    @Composable
    override fun MainPage() {
        super.MainPage()
        val state by controller.state.collectAsStateWithLifecycle()
        // If the dialog is null, the page draws nothing beyond the base page.
        state.dialog?.MainPage()
        // Listening events of the event flow
        LaunchedEffect(true) {
            // The effect key true never changes, so collection starts once when the page enters
            // composition and is cancelled when it leaves; recompositions do not restart it.
            controller.events.collect {
                when (it) {
                    is AlertEvent.Dismiss -> {
                        // The Dismiss event object itself is handed to the host as the close
                        // request.
                        host.requestClosePage(it)
                    }
                    // The meeting was left: the screen closes as after the toolbar's leave.
                    is AlertEvent.RequestLeaveMeeting -> host.requestClosePage(ClosePageRequest(leave = true))
                }
            }
        }
    }
}
