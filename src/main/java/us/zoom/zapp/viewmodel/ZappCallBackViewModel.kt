package us.zoom.zapp.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import us.zoom.proguard.ZappVerifyUrlResult
import us.zoom.zapp.data.ZappAppInst
import us.zoom.zapp.protos.ZappProtos

/** What the zapp core asks the apps page to open. */
sealed class ZappCallBackAction {
    class OpenLauncher(val context: ZappProtos.ZappContext) : ZappCallBackAction()
    class OpenAuth(val authInfo: ZappProtos.ZappAuthInfo) : ZappCallBackAction()
}

/** Something that happened to an app (e.g. "close"). */
class ZappCallBackEvent(val name: String, val appId: String?)

/**
 * The zapp core's answers for one app instance (one per instance): actions, events, url-check results,
 * the pages opened, the launcher state and the page's camera requests.
 */
class ZappCallBackViewModel private constructor(val appInst: ZappAppInst) {
    private val actions = MutableSharedFlow<ZappCallBackAction>(extraBufferCapacity = 16)
    private val events = MutableSharedFlow<ZappCallBackEvent>(extraBufferCapacity = 16)
    private val results = MutableSharedFlow<ZappVerifyUrlResult>(extraBufferCapacity = 16)
    private val videoPermissionRequests = MutableSharedFlow<Boolean>(extraBufferCapacity = 4)
    private val _pages = MutableStateFlow<List<String>>(emptyList())
    val pages: StateFlow<List<String>> get() = _pages
    private val _launcherShown = MutableStateFlow(false)
    val launcherShown: StateFlow<Boolean> get() = _launcherShown

    fun getCallBackActionFlow(): Flow<ZappCallBackAction> = actions.asSharedFlow()
    fun getCallBackEventFlow(): Flow<ZappCallBackEvent> = events.asSharedFlow()
    fun getCallBackResultFlow(): Flow<ZappVerifyUrlResult> = results.asSharedFlow()
    fun getVideoPermissionRequestFlow(): Flow<Boolean> = videoPermissionRequests.asSharedFlow()
    fun callBackFlow(): Flow<ZappCallBackAction> = actions.asSharedFlow()

    fun sendAction(action: ZappCallBackAction) = actions.tryEmit(action)
    fun sendEvent(event: ZappCallBackEvent) = events.tryEmit(event)
    fun sendVerifyResult(result: ZappVerifyUrlResult) = results.tryEmit(result)

    /** A page asks to turn the user's video on (true) or off (false); the page requests the camera first. */
    fun requestVideoPermission(targetOpen: Boolean) = videoPermissionRequests.tryEmit(targetOpen)

    fun onPageOpened(url: String) {
        _pages.value = _pages.value + url
    }

    fun onPageClosed(url: String) {
        _pages.value = _pages.value - url
    }

    fun setLauncherShown(shown: Boolean) {
        _launcherShown.value = shown
    }

    companion object Companion {
        private val instances = HashMap<ZappAppInst, ZappCallBackViewModel>()

        @Synchronized
        fun getInstance(appInst: ZappAppInst): ZappCallBackViewModel =
            instances.getOrPut(appInst) { ZappCallBackViewModel(appInst) }
    }
}

/** Requests from outside the apps page (e.g. the meeting's toolbar) to open the launcher. */
class ZappExternalViewModel private constructor() {
    private val requests = MutableSharedFlow<ZappProtos.ZappContext>(replay = 1, extraBufferCapacity = 4)

    fun externalFlow(): Flow<ZappProtos.ZappContext> = requests.asSharedFlow()

    fun requestOpenLauncher(context: ZappProtos.ZappContext) = requests.tryEmit(context)

    /** A handled request is not replayed to the next collector. */
    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    fun consume() = requests.resetReplayCache()

    companion object {
        private val instances = HashMap<ZappAppInst, ZappExternalViewModel>()

        @Synchronized
        fun getInstance(appInst: ZappAppInst): ZappExternalViewModel =
            instances.getOrPut(appInst) { ZappExternalViewModel() }
    }
}

/** The apps page's title (the open page's title, or the app's name). */
class ZappTitleBarViewModel {
    private val _titleBar = MutableStateFlow<String?>(null)
    val titleBar: StateFlow<String?> get() = _titleBar

    fun setTitle(title: String?) {
        _titleBar.value = title
    }
}

/** What the apps page shows: loading, a page, or an error. */
sealed class ZappUiState {
    object Loading : ZappUiState()
    class Page(val url: String) : ZappUiState()
    class Error(val message: String) : ZappUiState()
}

class ZappUIViewModel {
    private val _uiState = MutableStateFlow<ZappUiState>(ZappUiState.Loading)
    val uiState: StateFlow<ZappUiState> get() = _uiState

    fun setState(state: ZappUiState) {
        _uiState.value = state
    }
}
