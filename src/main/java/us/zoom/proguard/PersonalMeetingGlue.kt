package us.zoom.proguard

import android.content.Context
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.TextDirection
import us.zoom.meeting.inperson.data.ZmToolbarBtnItem

/** The default bottom bar of the personal meeting: recording or not, its main button and the button beside it. */
sealed class BottomControlbarState {
    data class Default(
        val isRecording: Boolean,
        val primaryButton: ZmToolbarBtnItem,
        val secondaryButton: ZmToolbarBtnItem,
    ) : BottomControlbarState()
}

/** The minimized bottom bar: the meeting's topic, what accessibility reads, and its one button. */
sealed class MiniBottomBarState {
    data class StatusBean(
        val meetingTopic: String,
        val contentDescriptionRes: Int,
        val zmRecordingMiddleBtn: ZmToolbarBtnItem,
    ) : MiniBottomBarState()
}

/** The recording controls: whether it records and is paused, and the four actions. */
data class RecordingControlState(
    val isRecording: Boolean,
    val isPaused: Boolean,
    val onStart: () -> Unit,
    val onPause: () -> Unit,
    val onResume: () -> Unit,
    val onStop: () -> Unit,
) {
    companion object {
        /** A recording in progress with no actions, for previews. */
        fun fake(): RecordingControlState = RecordingControlState(true, false, {}, {}, {}, {})
    }
}

/** Which bottom bar the personal meeting shows. */
sealed class ZmBottomBarItem {
    data class DefaultItem(val state: BottomControlbarState.Default) : ZmBottomBarItem()
    data class MiniItem(val statusBean: MiniBottomBarState.StatusBean) : ZmBottomBarItem()
    data class RecordingItem(val recordingState: RecordingControlState) : ZmBottomBarItem()
    object HiddenItem : ZmBottomBarItem()
}

/** A row of the live transcript: a speaker label (default or named) or a line of text. */
sealed class ZmLttMessage {
    /** An unnamed speaker; [onClick] renames it. */
    data class DefaultSpeakerMessage(val time: String, val text: String = "", val onClick: () -> Unit) : ZmLttMessage()

    data class SpeakerMessage(val name: String) : ZmLttMessage()

    data class TextMessage(
        val text: String,
        val time: String,
        val alignment: Alignment.Horizontal = Alignment.Start,
        val textDirection: TextDirection = TextDirection.Content,
    ) : ZmLttMessage()
}

/** Durations as the meeting shows them. */
object TimeFormatUtils {
    /** [seconds] as HH:MM:SS, or MM:SS under an hour. */
    @JvmStatic
    fun formatDurationWithHourMode(seconds: Long): String {
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) "%02d:%02d:%02d".format(h, m, s) else "%02d:%02d".format(m, s)
    }
}

/** The display's size in pixels and dp. */
object DisplayUtils {
    @JvmStatic
    fun getDisplayWidth(context: Context): Float = context.resources.displayMetrics.widthPixels.toFloat()

    @JvmStatic
    fun px2dp(context: Context, px: Float): Float = px / context.resources.displayMetrics.density
}

/** Request codes of the runtime permission requests. */
object PermissionRequestCodes {
    const val DEFAULT_REQUEST_CODE = 1001
}

/** Whether the system runs in night mode. */
object UiModeUtils {
    @JvmStatic
    fun isNightMode(context: Context?): Boolean {
        val mode = context?.resources?.configuration?.uiMode ?: return false
        return mode and android.content.res.Configuration.UI_MODE_NIGHT_MASK == android.content.res.Configuration.UI_MODE_NIGHT_YES
    }
}

/** Colours the status bar of a page. */
object StatusBarUtils {
    /** When [enabled], the status bar takes [color] with dark icons unless [nightMode]. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun applyStatusBar(activity: android.app.Activity, enabled: Boolean, color: Int, nightMode: Boolean) {
        if (!enabled) return
        val window = activity.window ?: return
        window.statusBarColor = color
        androidx.core.view.WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = !nightMode
    }
}
