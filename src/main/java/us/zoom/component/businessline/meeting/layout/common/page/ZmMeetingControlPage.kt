/*
 * Lays out the meeting controls: a full-width top bar at the top and a toolbar centered near the
 * bottom, both composed only while the controller's panel state is visible. The constructor builds
 * both child pages, each with a controller from the app config and this page as its parent, and
 * stores them in the inherited pages map under fixed keys. MainPage looks up each page by its key,
 * initializes it on its first composition and then draws it.
 */
package us.zoom.component.businessline.meeting.layout.common.page

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import us.zoom.component.businessline.meeting.feature.bar.tool.page.ZmToolbarPage
import us.zoom.component.businessline.meeting.feature.bar.top.page.ZmTopbarPage
import us.zoom.component.businessline.meeting.layout.common.controller.ZmMeetingControlPageController
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.AppConfigProvider
import us.zoom.proguard.PageHost

class ZmMeetingControlPage(
    private val controller: ZmMeetingControlPageController,
    private val host: PageHost,
    private val parentPage: ZmAbsComposePage?,
) : ZmAbsComposePage(controller, host, parentPage) {

    companion object {
        private const val TAG = "ZmMeetingControlPage"

        /**
         * MainPage finds the bars only through these exact keys.
         */
        private const val TOPBAR_KEY = "meeting_control_topbar"
        private const val TOOLBAR_KEY = "meeting_control_toolbar"
    }

    /**
     * This runs during construction, so the child pages exist before MainPage first reads pages.
     */
    init {
        val defaultPages = mutableMapOf<String, ZmAbsComposePage>().apply {
            // init top bar
            set(TOPBAR_KEY, ZmTopbarPage(AppConfigProvider.businessLine().meeting().topbarController().create(), host, this@ZmMeetingControlPage))
            // init bottom bar
            set(TOOLBAR_KEY, ZmToolbarPage(AppConfigProvider.businessLine().meeting().toolbarController().create(), host, this@ZmMeetingControlPage))
        }
        pages = defaultPages
    }

    @Composable
    override fun MainPage() {
        super.MainPage()
        val panelState by controller.panelState.collectAsStateWithLifecycle()
        // While the panel is hidden, neither bar is composed and their remembered values are
        // dropped, so initialize runs again on the same page objects each time the panel
        // reappears.
        if (panelState.visible) {
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                // top bar
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.TopCenter)) {
                    // remember limits the lookup and initialize to the first composition of this
                    // box; a missing key or a page of another type gives null, and nothing is
                    // drawn.
                    val topBarPage = remember {
                        pages?.get(TOPBAR_KEY)?.let {
                            it as? ZmTopbarPage
                        }?.also {
                            it.initialize()
                        }
                    }
                    topBarPage?.MainPage()
                }

                // bottom bar
                Box(modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 10.dp)) {
                    // This uses the same lookup and initialize pattern as the top bar, for the
                    // toolbar key.
                    val bottomBarPage = remember {
                        pages?.get(TOOLBAR_KEY)?.let {
                            it as? ZmToolbarPage
                        }?.also {
                            it.initialize()
                        }
                    }
                    bottomBarPage?.MainPage()
                }
            }
        }
    }
}
