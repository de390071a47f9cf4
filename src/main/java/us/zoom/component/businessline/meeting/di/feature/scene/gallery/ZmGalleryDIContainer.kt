/*
 * Holds the gallery controller, exposed as pageController like the other feature containers and
 * built from the SDK, event bus and context.
 */
package us.zoom.component.businessline.meeting.di.feature.scene.gallery

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import us.zoom.proguard.EventBus
import us.zoom.proguard.GalleryController
import us.zoom.proguard.MeetingSdk

class ZmGalleryDIContainer(
    private val appCtx: Context,
    private val sdk: MeetingSdk,
    private val eventBus: EventBus,
    private val mainScope: CoroutineScope,
) {
    /**
     * The controller is not created until its first read, then cached for as long as this
     * container lives.
     */
    val pageController: GalleryController by lazy {
        GalleryController(
            sdk,
            eventBus,
            appCtx
        )
    }

    companion object {
        private const val TAG = "ZmGalleryDIContainer"
    }
}
