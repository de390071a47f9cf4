/*
 * Picks the tablet root page route, kept as a string state flow, from the meeting state and from
 * feature display events. onPrepare registers a conference-instance listener, starts collecting
 * feature events and computes the route at once. onClear unregisters the listener. A matching
 * conference-instance change sets the speaker route when the meeting state is Ready and the blank
 * route otherwise. Hide-type events with a SHOW action switch to the gallery route, and
 * default-type events switch to the speaker route.
 */
package us.zoom.component.businessline.meeting.layout.tablet.controller

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import us.zoom.component.businessline.meeting.api.enums.IZmMeetingState
import us.zoom.component.businessline.meeting.events.ZmFeatureDisplayEvent
import us.zoom.component.businessline.meeting.layout.tablet.page.ZmTabletRootPage
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.ConfInstListener
import us.zoom.proguard.EventBus
import us.zoom.proguard.LifecycleManager
import us.zoom.proguard.MeetingSdk

class ZmTabletRootPageController(
    private val lifecycleMgr: LifecycleManager,
    private val sdk: MeetingSdk,
    private val eventBus: EventBus,
    private val appCtx: Context,
) : ZmAbsComposePageController() {
    /**
     * Holds the default route until onPrepare recomputes it.
     */
    private val mutableRoute = MutableStateFlow(ZmTabletRootPage.getDefaultRoute())
    val route: StateFlow<String> = mutableRoute

    override val context: Context
        get() = appCtx

    private val confInstObserver = object : ConfInstListener {
        override fun onEvent(confInstInfo: ConfInstInfo, eventType: Int, lParam: Long) {
            when (eventType) {
                // Only event type 8 is acted on. All other types are ignored.
                8 -> onConfInstChanged(confInstInfo)
                else -> {}
            }
        }
    }

    private fun onConfInstChanged(confInstInfo: ConfInstInfo) {
        // Recomputes only for conference instances of type 1. Other instance types leave the route
        // as it is.
        if (confInstInfo.confInstType == 1) {
            updateRootRoute()
        }
    }

    private fun updateRootRoute() {
        // Any state other than Ready, including states before the meeting is ready, shows the
        // blank route.
        if (lifecycleMgr.meetingState == IZmMeetingState.Ready) {
            mutableRoute.value = ZmTabletRootPage.getSpeakerRoute()
        } else {
            mutableRoute.value = ZmTabletRootPage.getBlankRoute()
        }
    }

    private fun listenToFeatureDisplayEvents() {
        eventBus.collectFeatureDisplayEvents(clearScope) { eventType ->
            val destination = when (eventType) {
                is ZmFeatureDisplayEvent.HideFeatureEvent -> {
                    ZmTabletRootPage.getGalleryRoute()
                }

                is ZmFeatureDisplayEvent.DefaultFeatureEvent -> {
                    ZmTabletRootPage.getSpeakerRoute()
                }

                else -> null
            } ?: return@collectFeatureDisplayEvents
            // Only SHOW actions change the root route. HIDE and TOGGLE with these event types
            // leave it unchanged.
            if (eventType.action == ZmFeatureDisplayEvent.Action.SHOW) {
                mutableRoute.value = destination
            }
        }
    }

    private var selectedRoute: String? = null
    fun setRoute(route:String?){
        this.selectedRoute = route
    }

    override fun onPrepare() {
        super.onPrepare()
        // The listener must be registered here, because onClear unregisters the same object.
        sdk.meetingModule().confInstEvents().observe(confInstObserver)
        listenToFeatureDisplayEvents()
        // Sets the route from the current meeting state, since a change made before registration
        // would never reach the listener.
        updateRootRoute()
    }

    override fun onClear() {
        super.onClear()
        sdk.meetingModule().confInstEvents().unobserve(confInstObserver)
    }

    companion object {
        private const val TAG = "ZmTabletRootPageController"
    }
}
