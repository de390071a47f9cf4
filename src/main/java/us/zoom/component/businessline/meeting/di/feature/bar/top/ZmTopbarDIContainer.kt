/*
 * Holds the top bar page controller, which, unlike the toolbar one, also receives a status querier
 * alongside the SDK, event bus and context.
 */
package us.zoom.component.businessline.meeting.di.feature.bar.top

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import us.zoom.component.businessline.meeting.feature.bar.top.controller.ZmTopbarPageController
import us.zoom.proguard.EventBus
import us.zoom.proguard.MeetingSdk
import us.zoom.proguard.StatusQuerier

class ZmTopbarDIContainer(
    private val appCtx: Context,
    private val sdk: MeetingSdk,
    private val eventBus: EventBus,
    private val statusQuerier: StatusQuerier,
    private val mainScope: CoroutineScope
) {
    /**
     * The controller is created once on first access and reused afterwards. The arguments are
     * passed by position, so reordering the controller's constructor parameters needs matching
     * changes here.
     */
    val pageController: ZmTopbarPageController by lazy {
        ZmTopbarPageController(
            sdk,
            eventBus,
            statusQuerier,
            appCtx
        )
    }

    companion object {
        private const val TAG = "ZmToolbarDIContainer"
    }
}
