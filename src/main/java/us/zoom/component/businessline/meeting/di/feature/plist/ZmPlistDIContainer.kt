/*
 * Holds the plist page controller, wired from the SDK, event bus and context given to this
 * container.
 */
package us.zoom.component.businessline.meeting.di.feature.plist

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import us.zoom.proguard.EventBus
import us.zoom.proguard.MeetingSdk
import us.zoom.proguard.PlistPageController

class ZmPlistDIContainer(
    private val appCtx: Context,
    private val sdk: MeetingSdk,
    private val eventBus: EventBus,
    private val mainScope: CoroutineScope,
) {
    /**
     * The first read constructs the controller, and Kotlin's synchronized lazy makes later and
     * concurrent reads share that one instance.
     */
    val pageController: PlistPageController by lazy {
        PlistPageController(
            sdk,
            eventBus,
            appCtx
        )
    }

    companion object {
        private const val TAG = "ZmPlistDIContainer"
    }
}
