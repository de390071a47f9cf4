package us.zoom.proguard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import us.zoom.component.businessline.meeting.events.ZmFeatureDisplayEvent
import us.zoom.component.businessline.meeting.events.ZmMeetingDialogEvent

/** The meeting UI's event bus: custom (gesture/panel), dialog and feature-display events. */
interface EventBus {
    fun collectCustomEvents(scope: CoroutineScope, block: suspend (CustomEvent) -> Unit): Job
    fun collectDialogEvents(scope: CoroutineScope, block: suspend (ZmMeetingDialogEvent) -> Unit): Job
    fun collectFeatureDisplayEvents(scope: CoroutineScope, block: suspend (ZmFeatureDisplayEvent) -> Unit): Job
    fun emitCustomEventInScope(scope: CoroutineScope, event: CustomEvent): Job
    fun emitDialogEventInScope(scope: CoroutineScope, event: ZmMeetingDialogEvent): Job
    fun emitFeatureDisplayEventInScope(scope: CoroutineScope, event: ZmFeatureDisplayEvent): Job
    suspend fun emitCustomEvent(event: CustomEvent)
    suspend fun emitDialogEvent(event: ZmMeetingDialogEvent)
    suspend fun emitFeatureDisplayEvent(event: ZmFeatureDisplayEvent)
}

/** Events of the meeting screen itself. */
sealed class CustomEvent {
    /** A tap on the meeting screen at (x, y) in pixels. */
    data class ClickPosition(val x: Float, val y: Float) : CustomEvent()

    /** Show or hide the control panel (top and tool bars). */
    object ToggleControlPanel : CustomEvent()
}

/** What a join-failed dialog shows. */
interface DialogParam

/** What the join flow asks the user for: the passcode, the screen name, or both. */
interface DialogRequest {
    fun needPasscode(): Boolean
    fun needName(): Boolean
    fun getDefaultName(): String
    /** True after a wrong passcode: the passcode field shows the error. */
    fun isPasscodeFocused(): Boolean
}

/** A menu that opens from a meeting bar item. */
interface ToolbarMenu {
    val tag: String

    @androidx.compose.runtime.Composable
    fun MainPage()

    /** The menu as the bar that holds it shows it. */
    @androidx.compose.runtime.Composable
    fun Content() {
        MainPage()
    }
}
