package us.zoom.component.businessline.meeting.lifecycle

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import us.zoom.component.businessline.meeting.ZmMainMeetingActivity
import us.zoom.component.businessline.meeting.api.enums.IZmMeetingState
import us.zoom.proguard.ConfStatusCodeImpl
import us.zoom.proguard.EventBus
import us.zoom.proguard.LifecycleManager
import us.zoom.proguard.MeetingSdk
import us.zoom.proguard.ZmMeetingCore

/**
 * Follows the meeting core's state: each change is reported as a conference-instance event (type
 * 8, instance type 1) to the pages that listen, and the meeting screen re-checks what it shows.
 */
class ZmMeetingLifecycleMgr(
    private val appContext: Context,
    private val scope: CoroutineScope,
    private val sdk: MeetingSdk,
    private val eventBus: EventBus,
) : LifecycleManager {
    override val meetingStateFlow: StateFlow<IZmMeetingState> = ZmMeetingCore.state

    override val meetingState: IZmMeetingState
        get() = meetingStateFlow.value

    init {
        meetingStateFlow.onEach { state ->
            sdk.meetingModule().confInstEvents().dispatch(ConfStatusCodeImpl(1, state.ordinal), EVENT_CONF_STATUS, 0L)
            ZmMainMeetingActivity.runningInst?.checkProperContent()
        }.launchIn(scope)
    }

    companion object {
        const val EVENT_CONF_STATUS = 8
    }
}
