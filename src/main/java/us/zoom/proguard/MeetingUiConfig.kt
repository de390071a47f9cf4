package us.zoom.proguard

import com.galsalin.pip.utils.ZmPipEntrance

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.StateFlow
import us.zoom.component.businessline.meeting.ZmMeetingUIMode
import us.zoom.component.businessline.meeting.api.enums.IRootPageLayout
import us.zoom.component.businessline.meeting.api.enums.IZmMeetingState
import us.zoom.component.businessline.meeting.di.ZmMeetingDIContainer

/**
 * The meeting business line's configuration: the UI mode and every controller of the meeting
 * screen, all built once by one ZmMeetingDIContainer over the meeting SDK.
 */
object AppConfigProvider {
    val instance: AppConfigProvider
        get() = this

    private var diContainer: ZmMeetingDIContainer? = null

    /** The meeting's DI container, built on first use and kept until [release]. */
    val container: ZmMeetingDIContainer
        @Synchronized get() = diContainer ?: ZmMeetingDIContainer().also { diContainer = it }

    /**
     * Drops the container when the meeting screen closes its pages, and stops its coroutines: the
     * next meeting screen builds its controllers anew.
     */
    @Synchronized
    fun release() {
        diContainer?.mainScope?.cancel()
        diContainer = null
    }

    private val factory: MeetingControllerFactory
        get() = MeetingControllerFactory(container)

    /** Tablet layout from a smallest width of 600 dp, the phone layout below it. */
    fun uiMode(): ZmMeetingUIMode =
        if (AppContextProvider.getAppContext().resources.configuration.smallestScreenWidthDp >= 600) {
            ZmMeetingUIMode.TABLET
        } else {
            ZmMeetingUIMode.PHONE
        }

    fun eventDispatcher(): MeetingEventDispatcher = MeetingEventDispatcher(container.eventBus, container.mainScope)

    fun sender(): String = "ZmMainMeetingActivity"

    fun getMainScope(): CoroutineScope = container.mainScope

    fun meetingSession(): MeetingSession = MeetingSession

    fun meetingControl(): MeetingControl = MeetingControl

    // The callers reach the same controllers through these paths.
    fun layoutControllers(): AppConfigProvider = this
    fun meetingControllers(): MeetingControllerFactory = factory
    fun layoutModule(): AppConfigProvider = this
    fun controllerFactory(): MeetingControllerFactory = factory
    fun getComponents(): AppConfigProvider = this
    fun getLayoutComponents(): MeetingControllerFactory = factory
    fun getSceneComponents(): MeetingControllerFactory = factory
    fun services(): AppConfigProvider = this
    fun layout(): MeetingControllerFactory = factory
    fun features(): MeetingControllerFactory = factory
    fun getProvider(): AppConfigProvider = this
    fun getPageControllers(): MeetingControllerFactory = factory
    fun meetingComponents(): AppConfigProvider = this
    fun sceneComponents(): MeetingControllerFactory = factory
    fun businessLine(): AppConfigProvider = this
    fun meeting(): MeetingControllerFactory = factory
}

/** Holds one controller for the paths that reach it as controller(), pageController() or create(). */
class ControllerHolder<T>(private val get: () -> T) {
    fun controller(): T = get()
    fun pageController(): T = get()
    fun create(): T = get()
}

/** The controllers of the meeting screen, as the DI containers hold them. */
class MeetingControllerFactory(private val container: ZmMeetingDIContainer) {
    private val layout get() = container.layoutContainer
    private val feature get() = container.featureContainer

    fun phoneController() = layout.phoneLayoutCtrl
    fun phoneRootPageController() = layout.phoneRootPageCtrl
    fun tabletController() = layout.tabletLayoutCtrl
    fun alertController() = layout.alertPageCtrl
    fun rightSidePageController() = layout.rightSidePageCtrl
    fun rootPageController() = layout.tabletRootPageCtrl
    fun controlPageController() = layout.controlPageCtrl
    fun tipPageController() = layout.tipPageCtrl
    fun popupPageController() = layout.popupPageCtrl
    fun getBlankPageConfig() = layout.blankPageCtrl
    fun blankController() = layout.blankPageCtrl
    fun getScenePageController() = layout.meetingScenePageCtrl
    fun primaryPageController() = layout.primaryPageCtrl
    fun galleryPageController() = layout.galleryPageCtrl
    fun driverPageController() = layout.driverPageCtrl
    fun aslPageController() = layout.aslPageCtrl
    fun getSpeakerScene(): MeetingControllerFactory = this
    fun getSpeakerController() = feature.speakerContainer.speakerPageCtrl
    fun getGalleryScene(): MeetingControllerFactory = this
    fun getGalleryController() = feature.galleryContainer.pageController
    fun speakerComponent() = ControllerHolder { feature.speakerContainer.speakerPageCtrl }
    fun plist() = ControllerHolder { feature.plistContainer.pageController }
    fun chat() = ControllerHolder { feature.chatContainer.pageController }
    fun topbarController() = ControllerHolder { feature.topbarContainer.pageController }
    fun toolbarController() = ControllerHolder { feature.toolbarContainer.pageController }
}

/** Sends custom events of the meeting screen on the meeting's event bus. */
class MeetingEventDispatcher(private val eventBus: EventBus, private val scope: CoroutineScope) {
    fun dispatch(sender: String, event: CustomEvent) {
        Logger2.d("MeetingEventDispatcher", "dispatch from $sender: $event")
        eventBus.emitCustomEventInScope(scope, event)
    }
}

/** The current meeting's state, as the meeting core reports it. */
object MeetingSession {
    fun state(): IZmMeetingState = ZmMeetingCore.state.value
}

/** Ends this process's part in the meeting. */
object MeetingControl {
    /** Leaves the meeting; [endForAll] also ends it for everyone, which only the host may do. */
    fun terminate(endForAll: Boolean) {
        if (!(endForAll && MeetingRoleHelper.canEndMeeting() && ZmMeetingCore.endForAll())) {
            ZmMeetingCore.leave()
        }
        MeetingLeaveHelper.instance.onRequestLeave()
    }
}

/** Follows the meeting's lifecycle state. */
interface LifecycleManager {
    val meetingState: IZmMeetingState
    val meetingStateFlow: StateFlow<IZmMeetingState>
}

/** What the meeting screen shows now. */
interface StatusQuerier {
    fun getCurrentLayout(): IRootPageLayout
    fun setCurrentLayout(layout: IRootPageLayout)
}

class StatusQuerierImpl : StatusQuerier {
    @Volatile
    private var layout = IRootPageLayout.Speaker

    override fun getCurrentLayout(): IRootPageLayout = layout

    override fun setCurrentLayout(layout: IRootPageLayout) {
        this.layout = layout
    }
}

/** The meeting instance's numbers: the meeting number and topic the core joined. */
class InstInfo {
    val meetingNumber: String
        get() = ZmMeetingCore.meetingNumber
    val topic: String
        get() = ZmMeetingCore.topic
}

/** Meeting control as the business line's callers reach it. */
interface MeetingCtrlApi {
    fun leaveMeeting()
    fun endMeeting()
}

/** What the meeting control may do (end for all only as host). */
class MeetingCtrlPolicy {
    fun canEndMeeting(): Boolean = MeetingRoleHelper.canEndMeeting()
}

/** Carries out meeting control on the meeting core. */
class MeetingCtrlHelper {
    fun leave() = MeetingControl.terminate(false)
    fun end() = MeetingControl.terminate(true)
}

/** Options of the meeting control. */
class MeetingOptions(val confirmBeforeLeave: Boolean = false)

object MeetingServiceLocator {
    private val policy = MeetingCtrlPolicy()
    private val helper = MeetingCtrlHelper()
    private val options = MeetingOptions()

    fun getMeetingCtrlPolicy(): MeetingCtrlPolicy = policy
    fun getMeetingCtrlHelper(): MeetingCtrlHelper = helper
    fun getMeetingOptions(): MeetingOptions = options
}

/** The meeting's roles: only the host may end the meeting for everyone. */
object MeetingRoleHelper {
    fun canEndMeeting(): Boolean = ZmMeetingCore.myself()?.isHost == true
}

/** The right side route of the tablet layout: which feature page (plist, chat) it shows; empty for none. */
data class ZmRoute(val rightSidePageContentRoute: String = "") {
    fun rightSidePageRoute(): String = rightSidePageContentRoute
}

/** The scenes of the phone pager by name, and the one selected. */
data class SceneState(val names: List<String> = emptyList(), val selectedIndex: Int = 0) {
    fun sceneNames(): List<String> = names
}

/** A page's request to its host to close the meeting screen: to leave the meeting or to go to picture-in-picture. */
open class ClosePageRequest(private val leave: Boolean = false, private val pip: Boolean = false) {
    fun shouldLeave(): Boolean = leave
    fun shouldShowPip(): Boolean = pip
}

/** The top bar's close: the meeting goes on in picture-in-picture while the screen stops showing. */
class ClosePageParam(stopVisible: Boolean) : ClosePageRequest(pip = stopVisible)

/** One-off events of the top bar. */
sealed class TopbarUiEvent {
    object Close : TopbarUiEvent()
}

/** Looks of the tool bar's menus. */
object ToolbarMenuStyle {
    val menuWidth: Dp = 240.dp
    val menuBackgroundColor: Color = Color(0xFF232333)
}

/** Looks of the top bar's menus. */
object TopbarMenuStyle {
    fun menuWidth(): Dp = 200.dp
    fun menuBackgroundColor(): Color = Color(0xFF232333)
}

/** A participant tile: who it shows and what the core reports for them. */
data class GalleryItem(
    val userId: Long,
    val name: String,
    val videoOn: Boolean = false,
    val audioOn: Boolean = false,
    val handRaised: Boolean = false,
    val reaction: String? = null,
    val isHost: Boolean = false,
) {
    companion object {
        fun of(user: ZmMeetingCore.User) = GalleryItem(
            user.userId, user.name, user.videoOn, user.audioOn, user.handRaised, user.reaction ?: user.feedback, user.isHost
        )
    }
}

/** The "draw over other apps" permission the floating meeting window needs. */
object OverlayPermission {
    private var asked = false

    fun hasOverlayPermission(context: Context): Boolean = Settings.canDrawOverlays(context)

    /** The settings screen is offered once per process. */
    fun shouldRequestOverlayPermission(context: Context): Boolean = !asked.also { asked = true }
}

object PackageUtils {
    fun packageName(context: Context): String = context.packageName
}

object IntentUtils {
    fun canHandle(context: Context, intent: Intent): Boolean =
        intent.resolveActivity(context.packageManager) != null
}

class RequestCodes private constructor() {
    fun overlayPermission(): Int = 1010

    companion object {
        val instance = RequestCodes()
    }
}

/** Counts back presses that left a meeting that was still starting. */
class BackPressTracker private constructor() {
    var backPresses = 0
        private set

    fun recordBackPress() {
        backPresses++
    }

    companion object {
        val instance = BackPressTracker()
    }
}

/** Configuration changes of the meeting screen: the layout reads the new size itself, this only records them. */
class ConfigChangeHandler private constructor() {
    var changes = 0
        private set

    fun handle() {
        changes++
    }

    companion object {
        val instance = ConfigChangeHandler()
    }
}

/** Runs a fragment transaction unless the activity's state is already saved. */
object FragmentTransactions {
    fun startSafeTransaction(activity: FragmentActivity, block: FragmentTransaction.() -> Unit) {
        val fm = activity.supportFragmentManager
        if (fm.isStateSaved || fm.isDestroyed) return
        fm.beginTransaction().apply(block).commitNowAllowingStateLoss()
    }
}

/** The context the safe-driving page works in. */
object DriverFragmentFactory {
    fun getContext(): Context = AppContextProvider.getAppContext()
}

/** Picture-in-picture state of the meeting: whether the floating window shows. */
class PipState {
    @Volatile
    private var enabled = false

    fun isEnabled(): Boolean = enabled

    fun enterPip() {
        enabled = ZmMeetingCore.state.value == IZmMeetingState.Ready
        if (enabled) ZmPipEntrance.showPipWindow()
    }

    /** The floating window goes away once the meeting is over or the meeting screen is back. */
    fun refresh() {
        if (enabled) ZmPipEntrance.hidePipWindow()
        enabled = false
    }
}

class PipManager private constructor() {
    private val state = PipState()

    fun pipState(): PipState = state

    companion object {
        val instance = PipManager()
    }
}
