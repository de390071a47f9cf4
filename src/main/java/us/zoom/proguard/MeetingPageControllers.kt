package us.zoom.proguard

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import us.zoom.component.businessline.meeting.api.enums.IZmMeetingState
import us.zoom.component.businessline.meeting.events.ZmFeatureDisplayEvent
import us.zoom.component.businessline.meeting.layout.phone.page.ZmPhoneLayout
import us.zoom.component.businessline.meeting.layout.phone.page.ZmPhoneRootPage
import us.zoom.component.businessline.meeting.layout.tablet.page.ZmTabletRightSidePage
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.videomeetings.R

/** A page controller over the meeting SDK and the meeting's event bus. */
abstract class MeetingPageController(
    protected val sdk: MeetingSdk,
    protected val eventBus: EventBus,
    private val appContext: Context,
) : ZmAbsComposePageController() {
    override val context: Context
        get() = appContext
}

/**
 * Controller of the phone layout page itself; its root page has its own controller. It routes the
 * tool bar's participants (toggle events) and chat (show events) to the page over the scenes, or
 * none ("").
 */
class LayoutController(sdk: MeetingSdk, eventBus: EventBus, appContext: Context) :
    MeetingPageController(sdk, eventBus, appContext) {
    private val mutableRoute = MutableStateFlow("")
    val route: StateFlow<String> = mutableRoute

    override fun onPrepare() {
        super.onPrepare()
        eventBus.collectFeatureDisplayEvents(clearScope) { event ->
            val page = when (event) {
                is ZmFeatureDisplayEvent.ToggleFeatureEvent -> ZmPhoneLayout.PLIST_ROUTE
                is ZmFeatureDisplayEvent.ShowFeatureEvent -> ZmPhoneLayout.CHAT_ROUTE
                else -> return@collectFeatureDisplayEvents
            }
            val shown = mutableRoute.value == page
            mutableRoute.value = when (event.action) {
                ZmFeatureDisplayEvent.Action.SHOW -> page
                ZmFeatureDisplayEvent.Action.HIDE -> if (shown) "" else mutableRoute.value
                ZmFeatureDisplayEvent.Action.TOGGLE -> if (shown) "" else page
            }
        }
    }
}

/** Phone root: the blank page until the meeting is ready, then the scene pager. */
class PhoneRootPageController(sdk: MeetingSdk, eventBus: EventBus, appContext: Context) :
    MeetingPageController(sdk, eventBus, appContext) {
    private val route = MutableStateFlow(routeFor(ZmMeetingCore.state.value))
    private var currentRoute: String? = null

    fun getRouteFlow(): StateFlow<String> = route

    fun setCurrentRoute(route: String?) {
        currentRoute = route
    }

    private fun routeFor(state: IZmMeetingState) =
        if (state == IZmMeetingState.Ready) ZmPhoneRootPage.getSceneRoute() else ZmPhoneRootPage.getBlankRoute()

    override fun onPrepare() {
        super.onPrepare()
        ZmMeetingCore.state.onEach { route.value = routeFor(it) }.launchIn(clearScope)
    }
}

/** Tablet right side: which feature page it shows (blank for none). */
class RightSidePageController(sdk: MeetingSdk, eventBus: EventBus, appContext: Context) :
    MeetingPageController(sdk, eventBus, appContext) {
    private val route = MutableStateFlow(ZmTabletRightSidePage.BLANK_ROUTE)
    val routeFlow: StateFlow<String> = route
    var currentRoute: String? = null
        private set

    fun setCurrentRoute(route: String?) {
        currentRoute = route
    }

    /** An empty route shows the blank page. */
    fun navigateTo(route: String) {
        this.route.value = route.ifEmpty { ZmTabletRightSidePage.BLANK_ROUTE }
    }
}

/** What the status tip shows: a string resource, or nothing. */
data class TipUiState(val tipResId: Int? = null)

/** Status tip of the meeting: "preparing" while the meeting is not ready. */
class MeetingTipController(
    private val lifecycleMgr: LifecycleManager,
    sdk: MeetingSdk,
    eventBus: EventBus,
    appContext: Context,
) : MeetingPageController(sdk, eventBus, appContext) {
    private val state = MutableStateFlow(TipUiState())
    val tipUiState: StateFlow<TipUiState> = state

    override fun onPrepare() {
        super.onPrepare()
        lifecycleMgr.meetingStateFlow.onEach {
            state.value = TipUiState(if (it == IZmMeetingState.Joining) R.string.zm_msg_preparing else null)
        }.launchIn(clearScope)
    }
}

/** The phone scene pager: the scenes by name and the one selected (the primary scene first). */
class MeetingScenePageController(sdk: MeetingSdk, eventBus: EventBus, appContext: Context) :
    MeetingPageController(sdk, eventBus, appContext) {
    private val state = MutableStateFlow(SceneState(SCENES, SCENES.indexOf(SCENE_PRIMARY)))
    val sceneState: StateFlow<SceneState> = state

    fun onNextScene() {
        val s = state.value
        if (s.selectedIndex < s.names.size - 1) state.value = s.copy(selectedIndex = s.selectedIndex + 1)
    }

    fun onPreviousScene() {
        val s = state.value
        if (s.selectedIndex > 0) state.value = s.copy(selectedIndex = s.selectedIndex - 1)
    }

    /** The pager settled on [name] (swiped there). */
    fun onSceneChanged(name: String) {
        val index = state.value.names.indexOf(name)
        if (index >= 0) state.value = state.value.copy(selectedIndex = index)
    }

    /** The top bar's layout menu turns the pager: gallery (hide events) or the speaker (default events). */
    override fun onPrepare() {
        super.onPrepare()
        eventBus.collectFeatureDisplayEvents(clearScope) { event ->
            if (event.action != ZmFeatureDisplayEvent.Action.SHOW) return@collectFeatureDisplayEvents
            when (event) {
                is ZmFeatureDisplayEvent.HideFeatureEvent -> onSceneChanged(SCENE_GALLERY)
                is ZmFeatureDisplayEvent.DefaultFeatureEvent -> onSceneChanged(SCENE_PRIMARY)
                else -> {}
            }
        }
    }

    companion object {
        const val SCENE_PRIMARY = "scene_primary"
        const val SCENE_GALLERY = "scene_gallery"
        const val SCENE_DRIVER = "scene_driver"
        const val SCENE_ASL = "scene_asl"
        val SCENES = listOf(SCENE_DRIVER, SCENE_PRIMARY, SCENE_GALLERY, SCENE_ASL)
    }
}

/** The primary scene: its only sub-scene is the active speaker. */
class PrimaryPageController(sdk: MeetingSdk, eventBus: EventBus, appContext: Context) :
    MeetingPageController(sdk, eventBus, appContext) {
    val pageFlow: StateFlow<String> = MutableStateFlow("primary_subscene_speaker")
    var currentRoute: String? = null
        private set

    fun setCurrentRoute(route: String?) {
        currentRoute = route
    }
}

class GalleryPageController(sdk: MeetingSdk, eventBus: EventBus, appContext: Context) :
    MeetingPageController(sdk, eventBus, appContext)

class DriverPageController(sdk: MeetingSdk, eventBus: EventBus, appContext: Context) :
    MeetingPageController(sdk, eventBus, appContext)

class AslPageController(sdk: MeetingSdk, eventBus: EventBus, appContext: Context) :
    MeetingPageController(sdk, eventBus, appContext)

/**
 * Speaker scene: the active speaker (the first other participant with video, else the first other
 * one, else myself) and the stripe of all participants, [STRIPE_PAGE_SIZE] to a page.
 */
class SpeakerController(sdk: MeetingSdk, eventBus: EventBus, appContext: Context) :
    MeetingPageController(sdk, eventBus, appContext) {
    private val speaker = MutableStateFlow<GalleryItem?>(null)
    val pages: StateFlow<GalleryItem?> = speaker
    private val stripe = MutableStateFlow<List<GalleryItem>>(emptyList())
    val streams: StateFlow<List<GalleryItem>> = stripe
    private val index = MutableStateFlow(0)
    val currentIndex: StateFlow<Int> = index
    private val count = MutableStateFlow(0)
    val pageCount: StateFlow<Int> = count

    private fun update(users: List<ZmMeetingCore.User>) {
        val items = users.map { GalleryItem.of(it) }
        val others = items.filter { it.userId != ZmMeetingCore.myUserId }
        speaker.value = others.firstOrNull { it.videoOn } ?: others.firstOrNull() ?: items.firstOrNull()
        stripe.value = if (items.size > 1) items else emptyList()
        count.value = (stripe.value.size + STRIPE_PAGE_SIZE - 1) / STRIPE_PAGE_SIZE
        if (index.value >= count.value) index.value = maxOf(0, count.value - 1)
    }

    fun prev() {
        if (index.value > 0) index.value -= 1
    }

    fun next() {
        if (index.value < count.value - 1) index.value += 1
    }

    override fun onPrepare() {
        super.onPrepare()
        ZmMeetingCore.users.onEach { update(it) }.launchIn(clearScope)
    }

    companion object {
        const val STRIPE_PAGE_SIZE = 4
    }
}

/** Gallery scene: every participant, [PAGE_SIZE] to a page. */
class GalleryController(sdk: MeetingSdk, eventBus: EventBus, appContext: Context) :
    MeetingPageController(sdk, eventBus, appContext) {
    private val index = MutableStateFlow(0)
    private val count = MutableStateFlow(0)
    private val items = MutableStateFlow<List<GalleryItem>>(emptyList())

    fun currentPageIndexFlow(): StateFlow<Int> = index
    fun pageCountFlow(): StateFlow<Int> = count
    fun pageItemsFlow(): StateFlow<List<GalleryItem>> = items

    private fun update(users: List<ZmMeetingCore.User>) {
        items.value = users.map { GalleryItem.of(it) }
        count.value = (items.value.size + PAGE_SIZE - 1) / PAGE_SIZE
        if (index.value >= count.value) index.value = maxOf(0, count.value - 1)
    }

    fun turnToPreviousPage() {
        if (index.value > 0) index.value -= 1
    }

    fun turnToNextPage() {
        if (index.value < count.value - 1) index.value += 1
    }

    override fun onPrepare() {
        super.onPrepare()
        ZmMeetingCore.users.onEach { update(it) }.launchIn(clearScope)
    }

    companion object {
        const val PAGE_SIZE = 4
    }
}

/** In-meeting chat: the meeting's messages, and sending one. */
class ChatPageController(sdk: MeetingSdk, eventBus: EventBus, appContext: Context) :
    MeetingPageController(sdk, eventBus, appContext) {
    val messages: StateFlow<List<ZmMeetingCore.ChatMessage>> = ZmMeetingCore.messages

    /** Blank text is not sent. */
    fun sendMessage(text: String): Boolean {
        if (text.isBlank()) return false
        ZmMeetingCore.sendChat(text.trim())
        return true
    }
}

/** Participants list: who is in the meeting. */
class PlistPageController(sdk: MeetingSdk, eventBus: EventBus, appContext: Context) :
    MeetingPageController(sdk, eventBus, appContext) {
    val participants: StateFlow<List<ZmMeetingCore.User>> = ZmMeetingCore.users
}

