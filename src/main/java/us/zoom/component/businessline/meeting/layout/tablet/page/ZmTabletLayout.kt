/*
 * Builds the tablet meeting screen as a Compose page that owns five child pages, each stored under
 * a route string and created once at construction. MainPage stacks the root, control and tip pages
 * in a left area that takes the spare width. A resizable right panel, with a drag handle, appears
 * only while the controller's route state gives a non-empty right-side route. The popup page is
 * composed outside that row. A LaunchedEffect passes each new right-side route to the right-side
 * page controller.
 */
package us.zoom.component.businessline.meeting.layout.tablet.page

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import us.zoom.component.businessline.meeting.layout.common.page.ZmMeetingControlPage
import us.zoom.component.businessline.meeting.layout.common.page.ZmMeetingPopupPage
import us.zoom.component.businessline.meeting.layout.common.page.ZmMeetingTipPage
import us.zoom.component.businessline.meeting.layout.common.ui.VerticalTouchBar
import us.zoom.component.businessline.meeting.layout.tablet.controller.ZmTabletLayoutController
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.AppConfigProvider
import us.zoom.proguard.PageHost

class ZmTabletLayout(
    private val controller: ZmTabletLayoutController,
    private val host: PageHost,
    private val parentPage: ZmAbsComposePage?
) : ZmAbsComposePage(controller, host, parentPage) {
    companion object {
        private const val TAG = "ZmTabletLayout"
        val ROOT_ROUTE = "root_route"
        val RIGHT_SIDE_ROUTE = "right_side_route"
        val TIP_ROUTE = "tip_route"
        val CTRL_ROUTE = "ctrl_route"
        val POPUP_ROUTE = "popup_route"

        /**
         * Starting width of the right panel; the accumulated drag offset is subtracted from it.
         */
        private val RIGHT_SIDE_WIDTH = 300.dp
    }

    /**
     * Kept in a field so the right-side page built in init and the navigation in MainPage use the
     * same controller.
     */
    private val rightSideModel = AppConfigProvider.layoutModule().controllerFactory().rightSidePageController()

    init {
        // Each child page gets this layout as its parent; MainPage looks pages up by these route
        // keys.
        val pm = LinkedHashMap<String, ZmAbsComposePage>()
        pm[ROOT_ROUTE] =
            ZmTabletRootPage(AppConfigProvider.layoutModule().controllerFactory().rootPageController(), host, this)
        pm[RIGHT_SIDE_ROUTE] = ZmTabletRightSidePage(rightSideModel, host, this)
        pm[CTRL_ROUTE] =
            ZmMeetingControlPage(AppConfigProvider.layoutModule().controllerFactory().controlPageController(), host, this)
        pm[TIP_ROUTE] = ZmMeetingTipPage(AppConfigProvider.layoutModule().controllerFactory().tipPageController(), host, this)
        pm[POPUP_ROUTE] =
            ZmMeetingPopupPage(AppConfigProvider.layoutModule().controllerFactory().popupPageController(), host, this)
        pages = pm
    }

    @Composable
    override fun MainPage() {
        super.MainPage()
        // Remembered pixel total of horizontal drags on the handle. Dragging right gives positive
        // deltas and shrinks the panel. For example, a 40 px drag at density 2 is 20 dp, so the
        // width becomes 300 - 20 = 280 dp; dragging left widens it.
        var rightDragOffset by remember { mutableStateOf(0f) }
        val dragWidthRight =
            with(LocalDensity.current) { rightDragOffset.toDp() }
        val rightSideWidth = RIGHT_SIDE_WIDTH - dragWidthRight
        val uiState by controller.route.collectAsStateWithLifecycle()
        val rightSidePageRoute = uiState.rightSidePageRoute()

        Row(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // weight(1f) gives this box whatever width the handle and right panel leave. Within
            // the Box, pages composed later are drawn over earlier ones, so the tip page sits over
            // the control page, which sits over the root page.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
            ) {
                pages?.get(ROOT_ROUTE)?.MainPage()
                pages?.get(CTRL_ROUTE)?.MainPage()
                pages?.get(TIP_ROUTE)?.MainPage()
            }

            // An empty route hides both the handle and the panel. The drag offset is remembered
            // outside this branch, so a reopened panel keeps its last width.
            if (rightSidePageRoute.isNotEmpty()) {
                // Drag handle that resizes the right side panel
                VerticalTouchBar(
                    Modifier
                        .padding(4.dp)
                        .align(Alignment.CenterVertically)
                        .draggable(
                            state = rememberDraggableState { delta -> rightDragOffset += delta },
                            orientation = Orientation.Horizontal
                        )
                )
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(rightSideWidth)
                ) {
                    pages?.get(RIGHT_SIDE_ROUTE)?.MainPage()
                }
            }
        }
        // Composed outside the Row, so its size is not set by the left or right area.
        pages?.get(POPUP_ROUTE)?.MainPage()
        // Keyed on the route, so navigation runs only when the route string changes, and an empty
        // route is passed on as well.
        LaunchedEffect(rightSidePageRoute) {
            rightSideModel.navigateTo(rightSidePageRoute)
        }
    }
}
