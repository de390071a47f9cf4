/*
 * Groups the feature containers for the speaker and gallery scenes, the top and tool bars, plist
 * and chat. It passes each of them the dependencies it was given, unchanged. Each sub-container is
 * built lazily on its first read and then reused, so features that are never read are never
 * constructed. Only the top bar also gets the status querier.
 */
package us.zoom.component.businessline.meeting.di.feature

import android.content.Context

import kotlinx.coroutines.CoroutineScope

import us.zoom.component.businessline.meeting.di.feature.bar.tool.ZmToolbarDIContainer
import us.zoom.component.businessline.meeting.di.feature.bar.top.ZmTopbarDIContainer
import us.zoom.component.businessline.meeting.di.feature.chat.ZmChatDIContainer
import us.zoom.component.businessline.meeting.di.feature.plist.ZmPlistDIContainer
import us.zoom.component.businessline.meeting.di.feature.scene.gallery.ZmGalleryDIContainer
import us.zoom.component.businessline.meeting.di.feature.scene.speaker.ZmSpeakerDIContainer
import us.zoom.proguard.EventBus
import us.zoom.proguard.MeetingSdk
import us.zoom.proguard.StatusQuerier

/**
 * All five arguments are stored and forwarded as they are. This container never creates its own
 * SDK, bus or scope, so every sub-container shares the instances the caller passed.
 */
class ZmMeetingFeatureDIContainer(
    private val appCtx: Context,
    private val sdk: MeetingSdk,
    private val eventBus: EventBus,
    private val statusQuerier: StatusQuerier,
    private val mainScope: CoroutineScope,
) {

    companion object {
        private const val TAG = "ZmMeetingFeatureDIContainer"
    }

    val speakerContainer: ZmSpeakerDIContainer by lazy {
        ZmSpeakerDIContainer(
            appContext = appCtx,
            sdk = sdk,
            eventBus = eventBus,
            mainScope = mainScope,
        )
    }

    val galleryContainer: ZmGalleryDIContainer by lazy {
        ZmGalleryDIContainer(
            appCtx = appCtx,
            sdk = sdk,
            eventBus = eventBus,
            mainScope = mainScope,
        )
    }

    /**
     * This is the only sub-container that receives statusQuerier as well as the four shared
     * dependencies.
     */
    val topbarContainer: ZmTopbarDIContainer by lazy {
        ZmTopbarDIContainer(
            appCtx = appCtx,
            sdk = sdk,
            eventBus = eventBus,
            statusQuerier = statusQuerier,
            mainScope = mainScope,
        )
    }

    val toolbarContainer: ZmToolbarDIContainer by lazy {
        ZmToolbarDIContainer(
            appCtx = appCtx,
            sdk = sdk,
            eventBus = eventBus,
            mainScope = mainScope,
        )
    }

    val plistContainer: ZmPlistDIContainer by lazy {
        ZmPlistDIContainer(
            appCtx = appCtx,
            sdk = sdk,
            eventBus = eventBus,
            mainScope = mainScope,
        )
    }

    /**
     * Like the others, this is built at most once per ZmMeetingFeatureDIContainer instance. A new
     * parent container produces a new chat container.
     */
    val chatContainer: ZmChatDIContainer by lazy {
        ZmChatDIContainer(
            appCtx = appCtx,
            sdk = sdk,
            eventBus = eventBus,
            mainScope = mainScope,
        )
    }
}
