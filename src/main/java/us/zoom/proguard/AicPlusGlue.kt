package us.zoom.proguard

import androidx.lifecycle.ViewModel

/** Base of the AI Companion view models. */
open class BaseViewModel : ViewModel()

/** Which of the mutually exclusive AI Companion icons the toolbar shows. */
enum class AicPlusIconType {
    NONE,
    AIC_OFF,
    AIC_ON,
    SUMMARY_ON,
    QUERY_ON,
}

/** A participant asks the host to start the meeting summary. */
data class StartSummaryMsg(val requesterId: Long, val requesterName: String)

/** A participant asks the host to turn AI Companion on ([enable]) or off. */
data class SwitchAicRequestMsg(val requesterId: Long, val requesterName: String, val enable: Boolean)

/** A participant asks the host to enable the meeting summary. */
data class EnableSummaryRequestMsg(val requesterId: Long, val requesterName: String)

/** A participant asks the host to enable questions to AI Companion. */
data class EnableQueryRequestMsg(val requesterId: Long, val requesterName: String)

/** A participant asks the host to enable AI Companion. */
data class EnableAicRequestMsg(val requesterId: Long, val requesterName: String)

/** A participant asks the host to start AI Companion questions. */
data class StartQueryRequestMsg(val requesterId: Long, val requesterName: String)

/** A participant asks the host to change who may ask AI Companion ([privilege]: 0 host only, 1 everyone). */
data class ChangeQueryPrivilegeRequestMsg(val requesterId: Long, val requesterName: String, val privilege: Int)

/** The host's top bar of a multitasking panel (none: the panel draws its own). */
interface TopBarView

/** What the multitasking container tells a panel: its state, and when it starts. */
interface MultiTaskCallback {
    fun currentState(): us.zoom.uicommon.model.ZmMultitaskingContainerStateEnum?

    /** Whether the panel can be seen in [state]. */
    fun resolveState(state: us.zoom.uicommon.model.ZmMultitaskingContainerStateEnum): Boolean

    fun onStart()
}

/** A panel shown in the meeting's multitasking container. */
interface MultiTaskViewCallback {
    fun notifyContainerStateChanged(newState: us.zoom.uicommon.model.ZmMultitaskingContainerStateEnum?)
    fun onSofKeyboardOpen()
    fun onSoftKeyboardClosed()
    fun onGetTopbarView(context: android.content.Context): TopBarView?
    fun setCallback(callback: MultiTaskCallback?)
}

/** The fragment a multitasking panel lives in, with its configuration. */
class MultiTaskHost(
    val fragment: androidx.fragment.app.Fragment,
    val builder: us.zoom.unite.logic.LogicConfig.MultiTaskBuilder,
)
