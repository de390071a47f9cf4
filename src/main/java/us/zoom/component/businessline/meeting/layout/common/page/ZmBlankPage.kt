/*
 * Adds no content of its own: it passes its config, host and optional parent to the base page, and
 * its MainPage draws only what the base MainPage draws.
 */
package us.zoom.component.businessline.meeting.layout.common.page

import androidx.compose.runtime.Composable
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.BlankPageConfig
import us.zoom.proguard.PageHost

class ZmBlankPage(
    private val controller: BlankPageConfig,
    private val host: PageHost,
    private val parentPage: ZmAbsComposePage?,
) : ZmAbsComposePage(controller, host, parentPage) {
    companion object {
        private const val TAG = "ZmBlankPage"
    }

    @Composable
    override fun MainPage() {
        super.MainPage()
    }
}
