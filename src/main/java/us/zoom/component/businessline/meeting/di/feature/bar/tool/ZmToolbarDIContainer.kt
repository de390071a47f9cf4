/*
 * Holds the toolbar page controller, built from the context, meeting SDK and event bus given to
 * this container, so every caller shares one instance.
 */
package us.zoom.component.businessline.meeting.di.feature.bar.tool

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import us.zoom.component.businessline.meeting.feature.bar.tool.controller.ZmToolbarPageController
import us.zoom.proguard.EventBus
import us.zoom.proguard.MeetingSdk

class ZmToolbarDIContainer(
    private val appCtx: Context,
    private val sdk: MeetingSdk,
    private val eventBus: EventBus,
    private val mainScope: CoroutineScope,
) {
    /**
     * The controller is built on first read under Kotlin's default synchronized lazy, so even
     * concurrent first reads yield a single controller.
     */
    val pageController: ZmToolbarPageController by lazy {
        ZmToolbarPageController(
            sdk,
            eventBus,
            appCtx
        )
    }

    companion object {
        private const val TAG = "ZmToolbarDIContainer"
    }
}
