package us.zoom.proguard

import android.content.Context
import android.content.res.Configuration
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.galsalin.pip.ui.controller.PipController
import com.galsalin.pip.utils.PipOrientation
import com.galsalin.pip.utils.ZmPipEntrance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import us.zoom.videomeetings.R

/** The meeting actions the picture-in-picture buttons run (the same as the PiP use case). */
typealias PipActionController = PipUseCase

/** What a meeting gives its picture-in-picture window: the state it reads and the actions it runs. */
interface PipProvider {
    val pipDataSource: PipDataSource?
    val pipActionController: PipActionController?
}

/** The meeting's state for the picture-in-picture window, read from the meeting core. */
class PipDataSourceImpl : PipDataSource {
    override fun getOrientation(): PipOrientation =
        if (AppContextProvider.getAppContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            PipOrientation.LANDSCAPE
        } else {
            PipOrientation.PORTRAIT
        }

    override fun isAudioOn(): Boolean = ZmMeetingCore.myself()?.audioOn == true

    override fun isVideoOn(): Boolean = ZmMeetingCore.myself()?.videoOn == true
}

/** The picture-in-picture buttons' actions on my audio and video in the meeting. */
class PipActionControllerImpl : PipActionController {
    override fun muteAudio() = ZmMeetingCore.setAudio(false)
    override fun unmuteAudio() = ZmMeetingCore.setAudio(true)
    override fun stopVideo() = ZmMeetingCore.setVideo(false)
    override fun startVideo() = ZmMeetingCore.setVideo(true)
}

/**
 * The conference's picture-in-picture parts, built from its [provider]: the window's controller,
 * a scope that outlives the meeting screen, and the window's content (the meeting's topic and the
 * controller's action panel: audio, video, leave, close). My audio and video changes in the meeting
 * are passed on to the window.
 */
class ZmConfPipDependencies(context: Context, provider: PipProvider) : PipDependencies {
    private val scope = MainScope()
    private val controller = PipController(
        checkNotNull(provider.pipActionController),
        checkNotNull(provider.pipDataSource),
        PipUtils(context.applicationContext),
    )

    init {
        ZmMeetingCore.users
            .map { ZmMeetingCore.myself()?.audioOn == true }
            .distinctUntilChanged()
            .onEach { if (it) ZmPipEntrance.onAudioOn() else ZmPipEntrance.onAudioOff() }
            .launchIn(scope)
        ZmMeetingCore.users
            .map { ZmMeetingCore.myself()?.videoOn == true }
            .distinctUntilChanged()
            .onEach { if (it) ZmPipEntrance.onVideoOn() else ZmPipEntrance.onVideoOff() }
            .launchIn(scope)
    }

    override fun windowDependency(): PipWindowDependency = PipWindowDependency { ctx ->
        val topic = TextView(ctx).apply {
            text = ZmMeetingCore.topic.ifEmpty { ZmMeetingCore.meetingNumber }
            gravity = Gravity.CENTER
            minWidth = DimensionUtils.dpToPx(ctx, 160f)
            minHeight = DimensionUtils.dpToPx(ctx, 90f)
            setTextColor(0xFFFFFFFF.toInt())
            textAlignment = View.TEXT_ALIGNMENT_CENTER
        }
        fun button(action: () -> Unit) = Button(ctx).apply { setOnClickListener { action() } }
        val audio = button { controller.clickAudioBtn() }
        val video = button { controller.clickVideoBtn() }
        // Leave: the meeting is left as the toolbar's leave does, and the window goes with it.
        val leave = button { controller.clickLeaveBtn(); MeetingControl.terminate(false); ZmPipEntrance.closePipWindow() }
            .apply { setText(R.string.zm_btn_leave_zus) }
        val close = button { ZmPipEntrance.closePipWindow() }.apply { setText(R.string.zm_zapp_action_close_zus) }
        val panel = LinearLayout(ctx).apply { listOf(audio, video, leave, close).forEach { addView(it) } }
        controller.actionPanelUiStateFlow.onEach {
            audio.isEnabled = it.isAudioBtnEnabled
            audio.setText(if (it.isAudioOn) R.string.zm_btn_mute else R.string.zm_btn_unmute)
            video.isEnabled = it.isVideoBtnEnabled
            video.setText(if (it.isVideoOn) R.string.zm_btn_stop_video_zus else R.string.zm_btn_start_video_zus)
        }.launchIn(scope)
        controller.globalLayerUiStateFlow.onEach { panel.visibility = if (it.isActionPanelShown) View.VISIBLE else View.GONE }
            .launchIn(scope)
        LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFF222222.toInt())
            addView(topic)
            addView(panel)
        }
    }

    override fun pipController(): PipController = controller

    override fun coroutineScope(): CoroutineScope = scope
}

/** Starts the conference's picture-in-picture environment, once per process. */
object ZmConfPipStarter {
    private var started = false

    fun start(context: Context, provider: PipProvider) {
        if (started) return
        started = true
        PipEnvironment.init(context, ZmConfPipDependencies(context, provider))
    }
}
