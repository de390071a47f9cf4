/*
 * Holds the route shown in the tablet's right-side pane as a state flow and rewrites it when
 * feature display events arrive. Once onPrepare starts collecting on clearScope, each event is
 * mapped to a destination by its type and then applied by its action. SHOW always sets the
 * destination. HIDE and TOGGLE compare it with the current content route first. Only
 * rightSidePageContentRoute changes; every other ZmRoute field is carried over.
 */
package us.zoom.component.businessline.meeting.layout.tablet.controller

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import us.zoom.component.businessline.meeting.events.ZmFeatureDisplayEvent
import us.zoom.component.businessline.meeting.layout.tablet.page.ZmTabletRightSidePage
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.proguard.EventBus
import us.zoom.proguard.MeetingSdk
import us.zoom.proguard.ZmRoute

class ZmTabletLayoutController(
    private val sdk: MeetingSdk,
    private val eventBus: EventBus,
    private val appCtx: Context,
) : ZmAbsComposePageController() {

    /**
     * Starts from a default ZmRoute and is written only by the event collector below.
     */
    private val mutableRoute = MutableStateFlow(
        ZmRoute()
    )
    val route: StateFlow<ZmRoute> = mutableRoute

    override val context: Context
        get() = appCtx

    private fun createRoute(path: String): ZmRoute {
        // Copies the current route and replaces just the pane content path, so other route fields
        // survive each update.
        return route.value.copy(rightSidePageContentRoute = path)
    }

    private fun listenToFeatureDisplayEvents() {
        eventBus.collectFeatureDisplayEvents(clearScope) { eventType ->
            val destination = when (eventType) {
                is ZmFeatureDisplayEvent.ToggleFeatureEvent -> {
                    ZmTabletRightSidePage.getPlistRoute()
                }

                is ZmFeatureDisplayEvent.ShowFeatureEvent -> {
                    ZmTabletRightSidePage.getChatRoute()
                }

                else -> null
            } ?: return@collectFeatureDisplayEvents
            val currentRoute = route.value.rightSidePageContentRoute
            if (eventType.action == ZmFeatureDisplayEvent.Action.SHOW) {
                mutableRoute.value = createRoute(destination)
            } else if (eventType.action == ZmFeatureDisplayEvent.Action.HIDE) {
                // HIDE clears the pane only when it shows this destination. Hiding chat while the
                // getPlistRoute page is open leaves it open.
                if (currentRoute == destination) {
                    mutableRoute.value = createRoute("")
                }
            } else if (eventType.action == ZmFeatureDisplayEvent.Action.TOGGLE) {
                // Example: with chat open, a TOGGLE mapped to chat clears the pane, while one
                // mapped to the getPlistRoute page swaps it in.
                if (currentRoute == destination) {
                    mutableRoute.value = createRoute("")
                } else {
                    mutableRoute.value = createRoute(destination)
                }
            }

        }
    }


    override fun onPrepare() {
        super.onPrepare()
        // Collection is tied to clearScope, so it runs only from preparation until the controller
        // is cleared.
        listenToFeatureDisplayEvents()
    }

    companion object {
        private const val TAG = "ZmTabletLayoutController"
    }
}
