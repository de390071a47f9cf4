package us.zoom.proguard

import androidx.compose.runtime.Composable

/** A dialog the meeting alert page shows. */
interface MeetingDialog {
    @Composable
    fun MainPage()

    /** The dialog's request changed: refresh what it shows. */
    fun update() {}
}

/** The dialogs waiting to be shown; the latest one is on top. */
data class AlertState(val dialogs: List<MeetingDialog> = emptyList()) {
    val dialog: MeetingDialog?
        get() = dialogs.lastOrNull()
}

/** One-off events of the alert page. */
abstract class AlertEvent {
    class RequestLeaveMeeting : AlertEvent()
    object Dismiss : AlertEvent()
}

/** The meeting SDK the meeting UI controllers are built over. */
interface MeetingSdk {
    fun meetingModule(): MeetingModule
}

/** The meeting part of the SDK: conference-instance events. */
interface MeetingModule {
    fun confInstEvents(): ConfInstEvents
}

/** Listens to conference-instance events (status changes of the meeting). */
interface ConfInstListener {
    fun onEvent(confInstInfo: ConfInstInfo, eventType: Int, param: Long)
}

/** The conference-instance event source: listeners are told of each event in order. */
class ConfInstEvents {
    private val listeners = java.util.concurrent.CopyOnWriteArrayList<ConfInstListener>()

    val listenerCount: Int
        get() = listeners.size

    fun observe(listener: ConfInstListener) {
        listeners.addIfAbsent(listener)
    }

    fun unobserve(listener: ConfInstListener) {
        listeners.remove(listener)
    }

    fun dispatch(confInstInfo: ConfInstInfo, eventType: Int, param: Long) {
        listeners.forEach { it.onEvent(confInstInfo, eventType, param) }
    }
}

/** Whether the meeting control panel (top and tool bars) is shown. */
data class PanelState(val visible: Boolean = true)

/** Leaves the current meeting: the process is no longer in a meeting. */
class MeetingLeaveHelper private constructor() {
    var leaveRequests = 0
        private set

    fun onRequestLeave() {
        leaveRequests++
        // The core leaves a running meeting only; after the toolbar's leave or end this changes nothing.
        ZmMeetingCore.leave()
        ConfStatusHelper.getInstance().setInConf(false)
    }

    companion object {
        val instance = MeetingLeaveHelper()
    }
}

/** The conference instance the join flow works on: the one the meeting core reports. */
object ConfInstInfoProvider {
    fun getConfInstInfo(contextProvider: AppContextProvider): ConfInstInfo? = ConfStatusFactory.getConfInfo()
}
