/*
 * Holds the chat page controller, wired from the SDK, event bus and context given to this
 * container.
 */
package us.zoom.component.businessline.meeting.di.feature.chat

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import us.zoom.proguard.ChatPageController
import us.zoom.proguard.EventBus
import us.zoom.proguard.MeetingSdk

class ZmChatDIContainer(
    private val appCtx: Context,
    private val sdk: MeetingSdk,
    private val eventBus: EventBus,
    private val mainScope: CoroutineScope,
) {
    /**
     * Because this is lazy, no controller exists until something reads this property, and each
     * later read returns the same object.
     */
    val pageController: ChatPageController by lazy {
        ChatPageController(
            sdk,
            eventBus,
            appCtx
        )
    }

    companion object {
        private const val TAG = "ZmChatDIContainer"
    }
}
