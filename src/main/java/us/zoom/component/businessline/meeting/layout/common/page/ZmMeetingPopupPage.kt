/*
 * Hands a MeetingPopupController, page host and optional parent to ZmAbsComposePage, and its
 * MainPage only calls the base version, so all popup rendering comes from the base class.
 */
package us.zoom.component.businessline.meeting.layout.common.page

import androidx.compose.runtime.Composable
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.PageHost
import us.zoom.proguard.MeetingPopupController

class ZmMeetingPopupPage(
    private val controller: MeetingPopupController,
    private val host: PageHost,
    private val parent: ZmAbsComposePage?
) : ZmAbsComposePage(controller, host, parent) {

    companion object {
        private const val TAG = "ZmMeetingPopupPage"
    }

    @Composable
    override fun MainPage() {
        super.MainPage()
    }
}
