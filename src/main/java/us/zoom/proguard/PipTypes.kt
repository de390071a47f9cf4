package us.zoom.proguard

import android.content.Context
import android.provider.Settings
import android.view.View
import com.galsalin.pip.ui.controller.PipController
import com.galsalin.pip.utils.PipOrientation
import kotlinx.coroutines.CoroutineScope

/** What the meeting tells the picture-in-picture window about the local user's media. */
interface PipListener {
    fun onMyVideoStatusChanged()
    fun onVideoOn()
    fun onAudioOn()
    fun onVideoOff()
    fun onAudioOff()
}

/** The meeting state the picture-in-picture window reads. */
interface PipDataSource {
    fun getOrientation(): PipOrientation
    fun isAudioOn(): Boolean
    fun isVideoOn(): Boolean
}

/** The meeting actions the picture-in-picture buttons run. */
interface PipUseCase {
    fun muteAudio()
    fun unmuteAudio()
    fun stopVideo()
    fun startVideo()
}

/** Asks the system whether this app may draw over other apps. */
open class PipUtils(private val context: Context) {
    open fun hasDrawOverlaysPermission(): Boolean = Settings.canDrawOverlays(context)
}

/** State of the audio/video buttons of the action panel. */
data class ActionPanelUiState(
    val isVideoBtnEnabled: Boolean,
    val isAudioBtnEnabled: Boolean,
    val isAudioOn: Boolean,
    val isVideoOn: Boolean,
)

/** State of the window's layers: the window itself, PiP allowed, action panel shown, sharing. */
data class GlobalLayerUiState(
    val isWindowShown: Boolean,
    val isPipEnabled: Boolean,
    val isActionPanelShown: Boolean,
    val isSharing: Boolean,
)

/** Builds the view the floating window shows (the meeting's video and the action panel). */
fun interface PipWindowDependency {
    fun createContentView(context: Context): View
}

/** What the picture-in-picture parts share; the meeting provides it through [PipEnvironment.init]. */
interface PipDependencies {
    fun windowDependency(): PipWindowDependency
    fun pipController(): PipController
    fun coroutineScope(): CoroutineScope
}

/** The meeting's picture-in-picture environment: set once by the meeting when it starts. */
object PipEnvironment {
    private var context: Context? = null
    private var dependencies: PipDependencies? = null

    @JvmStatic
    fun init(context: Context, dependencies: PipDependencies) {
        this.context = context.applicationContext
        this.dependencies = dependencies
    }

    @JvmStatic
    fun windowContext(): Context = checkNotNull(context) { "PipEnvironment.init was not called" }

    @JvmStatic
    fun dependencies(): PipDependencies = checkNotNull(dependencies) { "PipEnvironment.init was not called" }
}
