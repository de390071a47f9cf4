/*
 * Shows and auto-hides the meeting control panel, publishing its visibility as PanelState on
 * panelState. A ToggleControlPanel custom event flips visibility. Showing starts a timed job in
 * activeScope that hides the panel, and hiding cancels that job. onPrepare registers a conference
 * listener and starts collecting events, and onClear unregisters the listener. Conference events
 * of the status type are passed to onInstInfo.
 */
package us.zoom.component.businessline.meeting.layout.common.controller

import android.content.Context
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import us.zoom.component.businessline.meeting.lifecycle.ZmMeetingLifecycleMgr
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.ConfInstListener
import us.zoom.proguard.CustomEvent
import us.zoom.proguard.EventBus
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingSdk
import us.zoom.proguard.PanelState

class ZmMeetingControlPageController(
  private val sdk: MeetingSdk,
  private val eventBus: EventBus,
  private val appCtx: Context,
) : ZmAbsComposePageController() {

  companion object {
    private const val TAG = "ZmMeetingControlPageController"
    /**
     * Equals 5000 ms, the time before the panel auto-hides.
     */
    private const val DELAY_MS = 5 * 1000L
  }

  /**
   * Holds the pending auto-hide. delayHideControlPanel cancels the old job first, so at most one
   * job is live.
   */
  private var hideJob: Job? = null

  private val mutablePanelState = MutableStateFlow(PanelState())
  val panelState: StateFlow<PanelState> = mutablePanelState

  private val confInstListener = object : ConfInstListener {

    override fun onEvent(confInstInfo: ConfInstInfo, eventType: Int, param: Long) {
      // Other event types and param are ignored.
      if (eventType == ZmMeetingLifecycleMgr.EVENT_CONF_STATUS) {
        onInstInfo(confInstInfo)
      }
    }
  }

  private fun onInstInfo(confInstInfo: ConfInstInfo) {
  }

  private fun setPanelVisible(visible: Boolean) {
    mutablePanelState.value = PanelState(visible)
    // Hiding cancels any pending auto-hide; showing starts one.
    if (!visible) {
      hideJob?.cancel()
    } else {
      delayHideControlPanel()
    }
  }

  override val context: Context
    get() = appCtx

  private fun toggleControlPanel() {
    Logger2.e(TAG, "toggleControlPanel called")
    // Flips the current value. For example, hidden becomes visible, which starts the countdown.
    setPanelVisible(!panelState.value.visible)
  }

  private fun delayHideControlPanel() {
    // Cancelling first restarts the countdown. For example, show at 0 s, hide at 1 s and show at 2
    // s hides the panel at 7 s.
    hideJob?.cancel()
    hideJob = activeScope.launch {
      delay(DELAY_MS)
      // Sets the state directly rather than through setPanelVisible, so the panel hides without
      // triggering another cancel.
      mutablePanelState.value = PanelState(false)
    }
  }

  private fun listenToCustomEvents() {
    eventBus.collectCustomEvents(clearScope) {
      if (it is CustomEvent.ToggleControlPanel) {
        toggleControlPanel()
      }
    }
  }

  override fun onClear() {
    super.onClear()
    // This unregisters the same listener object that onPrepare registered.
    sdk
        .meetingModule()
        .confInstEvents()
        .unobserve(confInstListener)
  }

  override fun onPrepare() {
    super.onPrepare()
    sdk
        .meetingModule()
        .confInstEvents()
        .observe(confInstListener)
    listenToCustomEvents()
  }
}
